/*
 * Builds the plain text that is signed for a query-pay exchange, and tells the signing base class
 * which fields to encode. An instance wraps one message. The EBRequest constructor stores a
 * request and sets isRequest; the EBResponse constructor stores a response and clears it; both
 * fetch the config helper from EBExtUtils. isRequest picks the request or response field lists
 * from that helper, while getHeader, getBody and getDetails test whichever message field is
 * non-null. The request text covers only the batch sequence ID, and the response text covers the
 * PayBody and each PaymentDetail in array order.
 */
package com.dornemex.ws.ca.impl;

import com.dornemex.bos.ebservice.EBHeader;
import com.dornemex.bos.ebservice.EBRequest;
import com.dornemex.bos.ebservice.EBResponse;
import com.dornemex.bos.ebservice.PayBody;
import com.dornemex.bos.ebservice.PaymentDetail;
import com.dornemex.bos.ebservice.QueryPayRequestBody;
import com.dornemex.bos.ebservice.QueryPayRequestExt;
import com.dornemex.bos.ebservice.QueryPayResponseExt;
import com.dornemex.ebservice.itrus.ItrusConfigHelper;
import com.dornemex.ws.ca.EBExtUtils;

public class QueryPaySignTextImpl extends AbstractSignTextUnit{

	/**
	 * Set only by the request constructor and null in a response wrapper; getHeader, getBody and
	 * getDetails test it before the response field.
	 */
	private EBRequest request;
	
	private EBResponse response;
	
	/**
	 * Fixed at construction, true from the EBRequest constructor and false from the EBResponse
	 * one. It alone decides which helper field lists the three encode-field getters return, even
	 * when the stored message is null.
	 */
	private boolean isRequest;
	
	/**
	 * Fetched once per instance at construction and read only by the three encode-field getters.
	 */
	private ItrusConfigHelper helper ;
	
	/**
	 * 构造方法
	 */
	public QueryPaySignTextImpl(EBRequest req) {
		super(req);
		this.request = req;
		this.isRequest = true ;
		helper =  EBExtUtils.getConfigHelper();
	}

	/**
	 * 构造方法
	 */
	public QueryPaySignTextImpl(EBResponse rsp) {
		super(rsp);
		this.response = rsp;
		this.isRequest = false ;
		helper =  EBExtUtils.getConfigHelper();
	}
	
	/**
	 * Casts obj to QueryPayRequestBody, so any other type throws ClassCastException, and null
	 * gives "". For batchSeqID 32323 the result is QueryPayRequestBody{batchSeqID:32323,} with the
	 * comma before the closing brace; a null ID is written as the text null.
	 */
	public String getRequstSignPlainText(Object obj){
		if(obj == null) return "";
		QueryPayRequestBody body = (QueryPayRequestBody) obj;
		return new StringBuilder()
		.append("QueryPayRequestBody{")
		.append("batchSeqID:").append(body.getBatchSeqID()).append(",")
		.append("}").toString();
	}
	
	/**
	 * Casts obj to PayBody and writes seven scalar fields in a fixed order, then the details
	 * joined by commas inside brackets. Null getter values appear as the text null.
	 */
	public String getResponseSignPlainText(Object obj){
		if(obj == null) return "";
		PayBody  payBody = (PayBody) obj;
		StringBuffer detailSignPlainTextStrBuffer = new StringBuffer();
		PaymentDetail[] details = payBody.getDetails() == null ? new PaymentDetail[0] : payBody.getDetails();
		// A null or empty details array yields "paymentDetail:[]".
		for (PaymentDetail detail : details) {
			// Every entry is followed by a comma, even the empty text of a null detail, so for
			// details {a} and {b} the buffer holds "{a},{b}," before trimming.
			detailSignPlainTextStrBuffer.append(getPayDetailSignPlainText(detail)).append(",");
		}
		String detailSignPlainTextStr = "";
		// Drops only the final comma, giving "{a},{b}". A null first element leaves a leading
		// comma, as in ",{b}".
		if(detailSignPlainTextStrBuffer.length()>0){
			detailSignPlainTextStr = detailSignPlainTextStrBuffer.substring(0, detailSignPlainTextStrBuffer.length()-1);
		}
		return new StringBuilder()
		.append("PayBody{")
		.append("batchSeqID:").append(payBody.getBatchSeqID()).append(",")
		.append("batchBizNo:").append(payBody.getBatchBizNo()).append(",")
		.append("totalCount:").append(payBody.getTotalCount()).append(",")
		.append("totalAmount:").append(payBody.getTotalAmount()).append(",")
		.append("verifyField:").append(payBody.getVerifyField()).append(",")
		.append("feeType:").append(payBody.getFeeType()).append(",")
		.append("thirdAccNo:").append(payBody.getThirdAccNo()).append(",")
		.append("paymentDetail:").append("[")
		.append(detailSignPlainTextStr).append("]")
		.append("}").toString();
	}
	
	/**
	 * Copies header and body from a QueryPayRequestExt into a new node whose exception is always
	 * null. Any other argument type throws ClassCastException.
	 */
	public EBStructNode convertToEbRequestNode(Object ebRequest) {
		QueryPayRequestExt request = (QueryPayRequestExt)ebRequest;
		EBStructNode node =  new EBStructNode();
		node.setBody(request.getBody());
		node.setException(null);
		node.setHeader(request.getHeader());
		return node;
	}
	
	/**
	 * Like the request conversion, but also carries over the response's exception, which may be
	 * null.
	 */
	public EBStructNode convertToEbResponseNode(Object ebResponse) {
		QueryPayResponseExt response = (QueryPayResponseExt)ebResponse;
		EBStructNode node =  new EBStructNode();
		node.setBody(response.getBody());
		node.setException(response.getException());
		node.setHeader(response.getHeader());
		return node;
	}
	
	/**
	 * Writes one detail as {name:value,...} with 29 fields in a fixed order and no trailing comma.
	 * A null detail becomes an empty string rather than {}. Changing any label or the order
	 * changes the text produced for the same detail.
	 */
	private String getPayDetailSignPlainText(PaymentDetail payDetail){
		if(payDetail == null) return "";
		return new StringBuilder()
				.append("{")
				.append("detailSeqID:").append(payDetail.getDetailSeqID()).append(",")
				.append("detailBizNo:").append(payDetail.getDetailBizNo()).append(",")
				.append("payeeAccNo:").append(payDetail.getPayeeAccNo()).append(",")
				.append("payeeAccName:").append(payDetail.getPayeeAccName()).append(",")
				.append("payeeType:").append(payDetail.getPayeeType()).append(",")
				.append("payeeBankName:").append(payDetail.getPayeeBankName()).append(",")
				.append("payeeBankAddr:").append(payDetail.getPayeeBankAddr()).append(",")
				.append("payeeCountry:").append(payDetail.getPayeeCountry()).append(",")
				.append("payeeProvince:").append(payDetail.getPayeeProvince()).append(",")
				.append("payeeCity:").append(payDetail.getPayeeCity()).append(",")
				.append("payeeAreaCode:").append(payDetail.getPayeeAreaCode()).append(",")
				.append("payeeCnapsCode:").append(payDetail.getPayeeCnapsCode()).append(",")
				.append("payeeSwiftCode:").append(payDetail.getPayeeSwiftCode()).append(",")
				.append("amount:").append(payDetail.getAmount()).append(",")
				.append("bookingDate:").append(payDetail.getBookingDate()).append(",")
				.append("urgent:").append(payDetail.getUrgent()).append(",")
				.append("forceManual:").append(payDetail.getForceManual()).append(",")
				.append("useCode:").append(payDetail.getUseCode()).append(",")
				.append("use:").append(payDetail.getUse()).append(",")
				.append("desc:").append(payDetail.getDesc()).append(",")
				.append("mobile:").append(payDetail.getMobile()).append(",")
				.append("email:").append(payDetail.getEmail()).append(",")
				.append("verifyField:").append(payDetail.getVerifyField()).append(",")
				.append("ebSeqID:").append(payDetail.getEbSeqID()).append(",")
				.append("ebStatus:").append(payDetail.getEbStatus()).append(",")
				.append("ebStatusMsg:").append(payDetail.getEbStatusMsg()).append(",")
				.append("bankBatchSeqID:").append(payDetail.getBankBatchSeqID()).append(",")
				.append("bankStatus:").append(payDetail.getBankStatus()).append(",")
				.append("bankStatusMsg:").append(payDetail.getBankStatusMsg()).append("}").toString();
	}
	
	/**
	 * Chosen by isRequest, not by which message object is actually stored.
	 */
	@Override
	public String[] getHeaderEncodeFields() {
		if(this.isRequest){
			return helper.getQueryPayRequestHeaderEncodeFields();
		}else{
			return helper.getQueryPayResponseHeaderEncodeFields();
		}
	}

	@Override
	public String[] getBodyEncodeFields() {
		if(this.isRequest){
			return helper.getQueryPayRequestBodyEncodeFields();
		}else{
			return helper.getQueryPayResponseBodyEncodeFields();
		}
	}

	/**
	 * Returns the detail-level field lists for the request or response side.
	 */
	@Override
	public String[] getOtherEncodeFields() {
		if(this.isRequest){
			return helper.getQueryPayRequestDetailEncodeFields();
		}else{
			return helper.getQueryPayResponseDetailEncodeFields();
		}
	}
	
	/**
	 * Only one of request and response is set by the constructors; null is returned only when the
	 * wrapped message itself was null.
	 */
	@Override
	public EBHeader getHeader() {
		if(request!=null){
			return request.getHeader();
		}else if(response!=null){
			return response.getHeader();
		}else{
			return null;
		}
	}

	@Override
	public Object getBody() {
		if(request!=null){
			// Casts the stored EBRequest to QueryPayRequestExt, so a request of another subtype
			// throws ClassCastException here.
			return ((QueryPayRequestExt)request).getBody();
		}else if(response!=null){
			return ((QueryPayResponseExt)response).getBody();
		}else{
			return null;
		}
	}

	@Override
	public Object[] getDetails() {
		if(request!=null){
			// The request side never supplies a detail array here, so it always yields null.
			return null;
		}else if(response!=null){
			PayBody  payBody = ((QueryPayResponseExt)response).getBody();
			// A response without a body yields null instead of throwing; a body with no details
			// also yields null.
			if(payBody == null) return null;
			return payBody.getDetails();
		}else{
			return null;
		}
	}
}
