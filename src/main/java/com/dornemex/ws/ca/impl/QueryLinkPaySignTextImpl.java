/*
 * Renders the fields of a link-payment query request or response body as fixed-format text and
 * exposes the wrapped message's header, body and details. The request text holds only batchSeqID.
 * The response text holds status, statusMsg and a list of LinkPayDetail records in the same layout
 * that LinkPaySignTextImpl uses. Each instance wraps either a request or a response, fixed by
 * constructor: isRequest picks the helper's QueryLinkPay request or response field-name lists, and
 * the other getters cast the stored message to its QueryLinkPay Ext subtype. Detail records are
 * returned only for responses.
 */
package com.dornemex.ws.ca.impl;

import com.dornemex.bos.ebservice.EBHeader;
import com.dornemex.bos.ebservice.EBRequest;
import com.dornemex.bos.ebservice.EBResponse;
import com.dornemex.bos.ebservice.LinkPayDetail;
import com.dornemex.bos.ebservice.QueryLinkPayRequestBody;
import com.dornemex.bos.ebservice.QueryLinkPayRequestExt;
import com.dornemex.bos.ebservice.QueryLinkPayResponseBody;
import com.dornemex.bos.ebservice.QueryLinkPayResponseExt;
import com.dornemex.ebservice.itrus.ItrusConfigHelper;
import com.dornemex.ws.ca.EBExtUtils;

public class QueryLinkPaySignTextImpl extends AbstractSignTextUnit {
    private EBRequest request;
    private EBResponse response;
    /**
     * Fixed at construction: true for the EBRequest constructor and false for the EBResponse one.
     */
    private boolean isRequest;
    /**
     * Obtained from EBExtUtils at construction and used only to look up encode-field name lists.
     */
    private ItrusConfigHelper helper;
    
    public QueryLinkPaySignTextImpl(EBRequest req) {
        super(req);
        this.request = req;
        this.isRequest = true;
        this.helper = EBExtUtils.getConfigHelper();
    }
    
    public QueryLinkPaySignTextImpl(EBResponse rsp) {
        super(rsp);
        this.response = rsp;
        this.isRequest = false;
        this.helper = EBExtUtils.getConfigHelper();
    }
    
    /**
     * Returns an empty string for a null body. Example: QueryLinkPayRequestBody:{batchSeqID:B1}.
     * The label ends with a colon before the brace, unlike LinkPayRequestBody{ in the LinkPay
     * class, so the two formats differ.
     */
    public String getRequstSignPlainText(Object obj) {
        if (obj == null) {
            return "";
        }
        
        // Throws ClassCastException if obj is not a QueryLinkPayRequestBody.
        QueryLinkPayRequestBody body = (QueryLinkPayRequestBody)obj;
        return new StringBuilder("QueryLinkPayRequestBody:{batchSeqID:").append(body.getBatchSeqID()).append("}").toString();
    }

    /**
     * Returns an empty string for a null body. Example: status S, statusMsg M and no details give
     * QueryLinkPayResponseBody:{status:S,statusMsg:M,linkPayDetails:[]}.
     */
    public String getResponseSignPlainText(Object obj) {
        if (obj == null) {
            return "";
        }
        
        QueryLinkPayResponseBody body = (QueryLinkPayResponseBody) obj;
        StringBuffer sb = new StringBuffer();
        sb.append("QueryLinkPayResponseBody:{");
        sb.append("status:").append(body.getStatus());
        sb.append(",statusMsg:").append(body.getStatusMsg());
        sb.append(",linkPayDetails:[");
        // A response body without details gives empty brackets.
        sb.append(genLinkPayDetailText(body.getLinkPayDetails()));
        sb.append("]");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Builds the node from the argument, not from the stored request, and sets no exception.
     */
    public EBStructNode convertToEbRequestNode(Object ebRequest) {
        QueryLinkPayRequestExt request = (QueryLinkPayRequestExt)ebRequest;
        EBStructNode node = new EBStructNode();
        node.setBody(request.getBody());
        node.setHeader(request.getHeader());
        node.setException(null);
        return node;
    }

    /**
     * Copies the response's exception along with its header and body, and throws
     * ClassCastException unless the argument is a QueryLinkPayResponseExt.
     */
    public EBStructNode convertToEbResponseNode(Object ebResponse) {
        QueryLinkPayResponseExt response = (QueryLinkPayResponseExt)ebResponse;
        EBStructNode node = new EBStructNode();
        node.setBody(response.getBody());
        node.setHeader(response.getHeader());
        node.setException(response.getException());
        return node;
    }
    
    /**
     * Entries are separated by commas, with no comma after the last one. An empty or missing array
     * gives "", which leaves the brackets empty.
     */
    private String genLinkPayDetailText(LinkPayDetail[] details) {
        StringBuffer sb = new StringBuffer();
        // Each entry is read through details[i] with no null check, so every array entry must be
        // non-null.
        if(details != null && details.length>0) {
            for (int i = 0; i < details.length; i++) {
                sb.append("LinkPayDetail:{");
                sb.append("payerAccNo:").append(details[i].getPayerAccNo()).append(",");
                sb.append("type:").append(details[i].getType()).append(",");
                // Fields are joined with commas in fixed order, and bankStatusMsg comes last with
                // no comma so the closing brace follows it directly.
                sb.append("detailSeqID:").append(details[i].getDetailSeqID()).append(",")
                    .append("detailBizNo:").append(details[i].getDetailBizNo()).append(",")
                    .append("payeeAccNo:").append(details[i].getPayeeAccNo()).append(",")
                    .append("payeeAccName:").append(details[i].getPayeeAccName()).append(",")
                    .append("payeeType:").append(details[i].getPayeeType()).append(",")
                    .append("payeeBankName:").append(details[i].getPayeeBankName()).append(",")
                    .append("payeeBankAddr:").append(details[i].getPayeeBankAddr()).append(",")
                    .append("payeeCountry:").append(details[i].getPayeeCountry()).append(",")
                    .append("payeeProvince:").append(details[i].getPayeeProvince()).append(",")
                    .append("payeeCity:").append(details[i].getPayeeCity()).append(",")
                    .append("payeeAreaCode:").append(details[i].getPayeeAreaCode()).append(",")
                    .append("payeeCnapsCode:").append(details[i].getPayeeCnapsCode()).append(",")
                    .append("payeeSwiftCode:").append(details[i].getPayeeSwiftCode()).append(",")
                    .append("amount:").append(details[i].getAmount()).append(",")
                    .append("bookingDate:").append(details[i].getBookingDate()).append(",")
                    .append("urgent:").append(details[i].getUrgent()).append(",")
                    .append("forceManual:").append(details[i].getForceManual()).append(",")
                    .append("useCode:").append(details[i].getUseCode()).append(",")
                    .append("use:").append(details[i].getUse()).append(",")
                    .append("desc:").append(details[i].getDesc()).append(",")
                    .append("mobile:").append(details[i].getMobile()).append(",")
                    .append("email:").append(details[i].getEmail()).append(",")
                    .append("verifyField:").append(details[i].getVerifyField()).append(",")
                    .append("ebSeqID:").append(details[i].getEbSeqID()).append(",")
                    .append("ebStatus:").append(details[i].getEbStatus()).append(",")
                    .append("ebStatusMsg:").append(details[i].getEbStatusMsg()).append(",")
                    .append("bankBatchSeqID:").append(details[i].getBankBatchSeqID()).append(",")
                    .append("bankStatus:").append(details[i].getBankStatus()).append(",")
                    .append("bankStatusMsg:").append(details[i].getBankStatusMsg());
                // Example with three details: i=0 and i=1 each close with a brace and a comma, and
                // i=2, the last, closes with a brace alone.
                if (i<details.length-1) {
                    sb.append("},");
                } else {
                    sb.append("}");
                }
            }
        }
        return sb.toString();
    }
    
    /**
     * Chooses by isRequest, so a wrapper built from a null request still gets the request list.
     */
    public String[] getHeaderEncodeFields() {
        if(this.isRequest) {
            return helper.getQueryLinkPayRequestHeaderEncodeFields();
        }
        return helper.getQueryLinkPayResponseHeaderEncodeFields();
    }
    
    public String[] getBodyEncodeFields() {
        if(this.isRequest) {
            return helper.getQueryLinkPayRequestBodyEncodeFields();
        }
        return helper.getQueryLinkPayResponseBodyEncodeFields();
    }
    
    /**
     * Returns the helper's detail field list for the current message kind.
     */
    public String[] getOtherEncodeFields() {
        if(this.isRequest) {
            return helper.getQueryLinkPayRequestDetailEncodeFields();
        }
        return helper.getQueryLinkPayResponseDetailEncodeFields();
    }
    
    /**
     * Request is checked first, and each constructor sets only one of the two fields.
     */
    public EBHeader getHeader() {
        if(request != null) {
            return this.request.getHeader();
        } else if(response != null) {
            return this.response.getHeader();
        }
        return null;
    }
    
    public Object getBody() {
        if(request != null) {
            // The cast throws at run time unless the wrapped request is a QueryLinkPayRequestExt.
            QueryLinkPayRequestExt queryLinkPayRequestExt = (QueryLinkPayRequestExt)this.request;
            return queryLinkPayRequestExt.getBody();
        } else if(response != null) {
            QueryLinkPayResponseExt queryLinkPayResponseExt = (QueryLinkPayResponseExt)this.response;
            return queryLinkPayResponseExt.getBody();
        }
        return null;
    }
    
    /**
     * A wrapped request always yields null without reading its body.
     */
    public Object[] getDetails() {
        if(request != null) {
            return null;
        } else if(response != null) {
            QueryLinkPayResponseExt queryLinkPayResponseExt = (QueryLinkPayResponseExt)this.response;
            QueryLinkPayResponseBody body = queryLinkPayResponseExt.getBody();
            if (body == null) {
                return null;
            } else {
                // May be null when the response body has no details.
                return body.getLinkPayDetails();
            }
        }
        return null;
    }

}
