/*
 * Renders a payment batch body and its payment details as one fixed-format text string and exposes
 * the wrapped message's header, body and details. Request and response bodies are both PayBody, so
 * the response text comes from the request method and is identical for equal bodies. The
 * constructor used sets isRequest, which picks the helper's request or response field-name lists.
 * Header, body and detail access cast the stored message to PayRequestExt or PayResponseExt.
 */
package com.dornemex.ws.ca.impl;

import com.dornemex.bos.ebservice.EBHeader;
import com.dornemex.bos.ebservice.EBRequest;
import com.dornemex.bos.ebservice.EBResponse;
import com.dornemex.bos.ebservice.PayBody;
import com.dornemex.bos.ebservice.PayRequestExt;
import com.dornemex.bos.ebservice.PayResponseExt;
import com.dornemex.bos.ebservice.PaymentDetail;
import com.dornemex.ebservice.itrus.ItrusConfigHelper;
import com.dornemex.ws.ca.EBExtUtils;

public class PaySignTextImpl extends AbstractSignTextUnit {
    private EBRequest request;
    private EBResponse response;
    /**
     * Set by whichever constructor was used and never changed afterwards; a null request still
     * counts as a request.
     */
    private boolean isRequest;
    private ItrusConfigHelper helper;
    
    public PaySignTextImpl(EBRequest req)
    {
        super(req);
        this.request = req;
        this.isRequest = true;
        this.helper = EBExtUtils.getConfigHelper();
    }
    public PaySignTextImpl(EBResponse rsp)
    {
        super(rsp);
        this.response = rsp;
        this.isRequest = false;
        this.helper = EBExtUtils.getConfigHelper();
    }

    /**
     * Returns an empty string, not null, for a null body. Layout:
     * PayBody{batchSeqID:..,batchBizNo:..,totalCount:..,totalAmount:..,verifyField:..,feeType:..,thirdAccNo:..,paymentDetail:[...]},
     * and string concatenation writes null values as null.
     */
    public String getRequstSignPlainText(Object obj) {
        if (obj == null) {
            return "";
        }
        final PayBody payBody  = (PayBody)obj;
        StringBuffer detailSignPlainTextStrBuffer = new StringBuffer();
        // Substituting an empty array lets the loop run with no null check and leaves
        // paymentDetail:[] when there are no details.
        PaymentDetail[] details = payBody.getDetails() == null ? new PaymentDetail[0] : payBody.getDetails();
        
        // Each detail gets a trailing comma, which is removed below. A null array counts as empty.
        for (PaymentDetail payDetail :details ) {
            detailSignPlainTextStrBuffer.append(getPayDetailSignPlainText(payDetail)+",");
        }
        
        String detailSignPlainTextStr = ""; 
        if(detailSignPlainTextStrBuffer.length() > 0) {
            // Example: details d1 and d2 build {d1},{d2}, and dropping the last character gives
            // {d1},{d2}. A null entry adds only its comma, so [null, d2] gives ,{d2}.
            detailSignPlainTextStr = detailSignPlainTextStrBuffer.substring(0, detailSignPlainTextStrBuffer.length() -1);
        }
        
        return ("PayBody{"+"batchSeqID:"+payBody.getBatchSeqID()+",batchBizNo:"+payBody.getBatchBizNo()+",totalCount:"+payBody.getTotalCount()+",totalAmount:"+payBody.getTotalAmount()+
                            ",verifyField:"+payBody.getVerifyField()+",feeType:"+payBody.getFeeType()+",thirdAccNo:"+payBody.getThirdAccNo()+",paymentDetail:["+
                                          detailSignPlainTextStr+"]}");
    }

    /**
     * Produces the same text as the request side; the argument must also be a PayBody or the cast
     * throws.
     */
    public String getResponseSignPlainText(Object obj) {
        return getRequstSignPlainText(obj);
    }

    /**
     * Reads from the argument, not the stored request, and leaves the node's exception null.
     */
    public EBStructNode convertToEbRequestNode(Object ebRequest) {
        PayRequestExt request = (PayRequestExt)ebRequest;
        EBStructNode node = new EBStructNode();
        node.setBody(request.getBody());
        node.setHeader(request.getHeader());
        node.setException(null);
        return node;
    }

    /**
     * Copies the response's exception into the node as well as its header and body.
     */
    public EBStructNode convertToEbResponseNode(Object ebResponse) {
        PayResponseExt response = (PayResponseExt)ebResponse;
        EBStructNode node = new EBStructNode();
        node.setBody(response.getBody());
        node.setHeader(response.getHeader());
        node.setException(response.getException());
        return node;
    }
    
    /**
     * Yields an empty string for a null detail, and the caller still appends a separating comma
     * for it. Unlike the LinkPay detail text, the entry starts at detailSeqID and has no
     * payerAccNo or type fields.
     */
    private String getPayDetailSignPlainText(PaymentDetail payDetail) {
        if(payDetail == null)
            return "";
        
        return ("{"+"detailSeqID:"+payDetail.getDetailSeqID()+",detailBizNo:"+payDetail.getDetailBizNo()+
                ",payeeAccNo:"+payDetail.getPayeeAccNo()+",payeeAccName:"+payDetail.getPayeeAccName()+
                ",payeeType:"+payDetail.getPayeeType()+",payeeBankName:"+payDetail.getPayeeBankName()+
                ",payeeBankAddr:"+payDetail.getPayeeBankAddr()+",payeeCountry:"+payDetail.getPayeeCountry()+
                ",payeeProvince:"+payDetail.getPayeeProvince()+",payeeCity:"+payDetail.getPayeeCity()+
                ",payeeAreaCode:"+payDetail.getPayeeAreaCode()+",payeeCnapsCode:"+payDetail.getPayeeCnapsCode()+
                ",payeeSwiftCode:"+payDetail.getPayeeSwiftCode()+",amount:"+payDetail.getAmount()+
                ",bookingDate:"+payDetail.getBookingDate()+",urgent:"+payDetail.getUrgent()+
                ",forceManual:"+payDetail.getForceManual()+",useCode:"+payDetail.getUseCode()+
                ",use:"+payDetail.getUse()+",desc:"+payDetail.getDesc()+
                ",mobile:"+payDetail.getMobile()+",email:"+payDetail.getEmail()+
                ",verifyField:"+payDetail.getVerifyField()+",ebSeqID:"+payDetail.getEbSeqID()+
                ",ebStatus:"+payDetail.getEbStatus()+",ebStatusMsg:"+payDetail.getEbStatusMsg()+
                ",bankBatchSeqID:"+payDetail.getBankBatchSeqID()+",bankStatus:"+payDetail.getBankStatus()+
                ",bankStatusMsg:"+payDetail.getBankStatusMsg()+"}"
                );
    }
    
    public String[] getHeaderEncodeFields() {
        if(this.isRequest) {
            return helper.getPayRequestHeaderEncodeFields();
        }
        return helper.getPayResponseHeaderEncodeFields();
    }
    
    public String[] getBodyEncodeFields() {
        if(this.isRequest) {
            return helper.getPayRequestBodyEncodeFields();
        }
        return helper.getPayResponseBodyEncodeFields();
    }
    
    /**
     * Returns the helper's detail field list for the current message kind.
     */
    public String[] getOtherEncodeFields() {
        if(this.isRequest) {
            return helper.getPayRequestDetailEncodeFields();
        }
        return helper.getPayResponseDetailEncodeFields();
    }
    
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
            PayRequestExt payRequestExt = (PayRequestExt)this.request;
            return payRequestExt.getBody();
        } else if(response != null) {
            PayResponseExt payResponseExt = (PayResponseExt)this.response;
            return payResponseExt.getBody();
        }
        return null;
    }
    
    /**
     * Returns the body's array as is, which may be null, whereas the plain-text method treats a
     * null array as empty.
     */
    public Object[] getDetails() {
        if(request != null) {
            PayRequestExt payRequestExt = (PayRequestExt)this.request;
            PayBody body = payRequestExt.getBody();
            if (body == null) {
                return null;
            } else {
                return body.getDetails(); 
            }
        } else if(response != null) {
            PayResponseExt payResponseExt = (PayResponseExt)this.response;
            PayBody body = payResponseExt.getBody();
            if (body == null) {
                return null;
            } else {
                return body.getDetails(); 
            }
        }
        return null;
    }
}
