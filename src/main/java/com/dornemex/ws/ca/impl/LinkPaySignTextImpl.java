/*
 * Renders the fields of a LinkPay request or response body as one fixed-format text string and
 * gives access to the wrapped message's header, body and detail array. Each instance wraps either
 * a request or a response, chosen by constructor, and that choice decides which of the config
 * helper's field-name lists the three encode-field getters return. The header, body and detail
 * getters read from whichever message was stored and cast it to the LinkPay-specific subtype, so
 * the wrapped message must be a LinkPayRequestExt or LinkPayResponseExt. The two convert methods
 * copy header, body and exception from the object passed in rather than from the stored message.
 */
package com.dornemex.ws.ca.impl;

import com.dornemex.bos.ebservice.EBHeader;
import com.dornemex.bos.ebservice.EBRequest;
import com.dornemex.bos.ebservice.EBResponse;
import com.dornemex.bos.ebservice.LinkPayDetail;
import com.dornemex.bos.ebservice.LinkPayRequestBody;
import com.dornemex.bos.ebservice.LinkPayRequestExt;
import com.dornemex.bos.ebservice.LinkPayResponseBody;
import com.dornemex.bos.ebservice.LinkPayResponseExt;
import com.dornemex.ebservice.itrus.ItrusConfigHelper;
import com.dornemex.ws.ca.EBExtUtils;

public class LinkPaySignTextImpl extends AbstractSignTextUnit{
    /**
     * Set only by the request constructor; it stays null in a response wrapper.
     */
    private EBRequest request;
    private EBResponse response;
    /**
     * True after the request constructor even when the request passed in is null, so the
     * encode-field getters still return request lists while getHeader, getBody and getDetails
     * return null.
     */
    private boolean isRequest;
    /**
     * Fetched once per instance from EBExtUtils and used only by the three encode-field getters.
     */
    private ItrusConfigHelper helper;
    
    public LinkPaySignTextImpl(EBRequest req) {
        super(req);
        this.request = req;
        this.isRequest = true;
        this.helper = EBExtUtils.getConfigHelper();
    }
    
    public LinkPaySignTextImpl(EBResponse rsp) {
        super(rsp);
        this.response = rsp;
        this.isRequest = false;
        this.helper = EBExtUtils.getConfigHelper();
    }
    
    /**
     * Returns null for a null body, where the Pay and QueryLinkPay variants return an empty
     * string. Only the body fields listed below go into the text, and no detail records are
     * included. Example: parentAcnt A1, childAcnt1 C1 and every other value null give
     * LinkPayRequestBody{parentAcnt:A1,childAcnt1:C1,childAcnt2:null,...,batchSeqID:null}.
     */
    public String getRequstSignPlainText(Object obj) {
        if (obj == null)
            return null;
        // Throws ClassCastException if obj is not a LinkPayRequestBody.
        LinkPayRequestBody body = (LinkPayRequestBody)obj;
        StringBuffer sb = new StringBuffer();
        sb.append("LinkPayRequestBody{");
        sb.append("parentAcnt:").append(body.getParentAcnt());
        sb.append(",childAcnt1:").append(body.getChildAcnt1());
        sb.append(",childAcnt2:").append(body.getChildAcnt2());
        sb.append(",childAcnt3:").append(body.getChildAcnt3());
        sb.append(",childAcnt4:").append(body.getChildAcnt4());
        sb.append(",childAcnt5:").append(body.getChildAcnt5());
        sb.append(",feeType:").append(body.getFeeType());
        sb.append(",batchSeqID:").append(body.getBatchSeqID());
        sb.append("}");
        
        return sb.toString();
    }

    /**
     * Returns null for a null body. Example with one detail:
     * LinkPayResponseBody{status:S,statusMsg:M,linkPayDetails:[LinkPayDetail:{...}]}.
     */
    public String getResponseSignPlainText(Object obj) {
        if (obj == null)
            return null;
        
        LinkPayResponseBody body = (LinkPayResponseBody) obj;
        StringBuffer sb = new StringBuffer();
        sb.append("LinkPayResponseBody{");
        sb.append("status:").append(body.getStatus());
        sb.append(",statusMsg:").append(body.getStatusMsg());
        sb.append(",linkPayDetails:[");
        // A body without details gives empty brackets.
        sb.append(genLinkPayDetailText(body.getLinkPayDetails()));
        sb.append("]");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Builds the node from the argument, not from the stored request, and the exception slot is
     * always null on this request path.
     */
    public EBStructNode convertToEbRequestNode(Object ebRequest) {
        LinkPayRequestExt request = (LinkPayRequestExt)ebRequest;
        EBStructNode node = new EBStructNode();
        node.setBody(request.getBody());
        node.setHeader(request.getHeader());
        node.setException(null);
        return node;
    }

    /**
     * Unlike the request variant, this carries the response's exception into the node. It throws
     * ClassCastException unless the argument is a LinkPayResponseExt.
     */
    public EBStructNode convertToEbResponseNode(Object ebResponse) {
        LinkPayResponseExt response = (LinkPayResponseExt)ebResponse;
        EBStructNode node = new EBStructNode();
        node.setBody(response.getBody());
        node.setHeader(response.getHeader());
        node.setException(response.getException());
        return node;
    }
    
    /**
     * Joins the details with "," between entries and no comma after the last. An empty or missing
     * array yields "", which leaves the brackets empty.
     */
    private String genLinkPayDetailText(LinkPayDetail[] details) {
        StringBuffer sb = new StringBuffer();
        // Every entry is read through details[i] without a check, so each array entry must be
        // non-null.
        if(details != null && details.length>0) {
            for (int i = 0; i < details.length; i++) {
                // Each entry opens with payerAccNo and type, then the payee, amount and status
                // fields in fixed order, and bankStatusMsg comes last with no trailing comma.
                sb.append("LinkPayDetail:{");
                sb.append("payerAccNo:").append(details[i].getPayerAccNo()).append(",");
                sb.append("type:").append(details[i].getType()).append(",");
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
                // Worked example with two details: i=0 is not the last, so it closes with a brace
                // and a comma; i=1 closes with a brace alone, giving
                // LinkPayDetail:{...},LinkPayDetail:{...}.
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
     * Picks the request or response list purely by isRequest, not by which message field is
     * non-null.
     */
    public String[] getHeaderEncodeFields() {
        if(this.isRequest) {
            return helper.getLinkPayRequestHeaderEncodeFields();
        }
        return helper.getLinkPayResponseHeaderEncodeFields();
    }
    
    public String[] getBodyEncodeFields() {
        if(this.isRequest) {
            return helper.getLinkPayRequestBodyEncodeFields();
        }
        return helper.getLinkPayResponseBodyEncodeFields();
    }
    
    /**
     * This third group is the helper's detail field list for the current message kind.
     */
    public String[] getOtherEncodeFields() {
        if(this.isRequest) {
            return helper.getLinkPayRequestDetailEncodeFields();
        }
        return helper.getLinkPayResponseDetailEncodeFields();
    }
    
    /**
     * Checks request first; each constructor fills only one of the two fields.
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
            // The cast throws at run time unless the wrapped request is a LinkPayRequestExt.
            LinkPayRequestExt linkPayRequestExt = (LinkPayRequestExt)this.request;
            return linkPayRequestExt.getBody();
        } else if(response != null) {
            LinkPayResponseExt linkPayResponseExt = (LinkPayResponseExt)this.response;
            return linkPayResponseExt.getBody();
        }
        return null;
    }
    
    /**
     * Returns the raw detail array, which may itself be null, and a null body also yields null.
     * Request details come from getDetails and response details from getLinkPayDetails.
     */
    public Object[] getDetails() {
        if(request != null) {
            LinkPayRequestExt linkPayRequestExt = (LinkPayRequestExt)this.request;
            LinkPayRequestBody body = linkPayRequestExt.getBody();
            if (body == null) {
                return null;
            } else {
                return body.getDetails();
            }
        } else if(response != null) {
            LinkPayResponseExt linkPayResponseExt = (LinkPayResponseExt)this.response;
            LinkPayResponseBody body = linkPayResponseExt.getBody();
            if (body == null) {
                return null;
            } else {
                return body.getLinkPayDetails();
            }
        }
        return null;
    }

}
