/*
 * Builds the plain text to be signed from an EB request or response by joining labelled field
 * dumps. The header comes first; for responses the exception follows; last comes the PayBody when
 * the message is a pay request or pay response type. Each part is a fixed-order name:value list
 * wrapped in TypeName{...}, nulls are written as the text null, and a null exception or body adds
 * nothing. Labels and order are fixed in the code, so any edit changes the produced text for the
 * same message. genPlainText and main are a separate reflection helper that prints Java
 * expressions of this shape for a class's String fields.
 */
package com.dornemex.ws.ca.impl;

import com.dornemex.bos.ebservice.EBException;
import com.dornemex.bos.ebservice.EBHeader;
import com.dornemex.bos.ebservice.EBRequest;
import com.dornemex.bos.ebservice.EBResponse;
import com.dornemex.bos.ebservice.LinkPayResponseBody;
import com.dornemex.bos.ebservice.PayBody;
import com.dornemex.bos.ebservice.PayRequestExt;
import com.dornemex.bos.ebservice.PayResponseExt;
import com.dornemex.bos.ebservice.PaymentDetail;
import com.dornemex.bos.ebservice.QueryPayRequestBody;

import java.lang.reflect.Field;

public class SignPlainTextUtils {
	
	/**
	 * Returns header text plus PayBody text for a PayRequestExt; any other request type gets
	 * header text only, and this side never adds an exception part. A null request or null header
	 * throws NullPointerException.
	 */
	public static String getSignPlainText(EBRequest rqst) {
		StringBuffer signPlainText = new StringBuffer();
		signPlainText.append(getHeaderSignPlainText(rqst.getHeader()));
		if(rqst instanceof PayRequestExt){
			PayRequestExt payRqstExt = (PayRequestExt) rqst;
			signPlainText.append(getPayBodySignPlainText(payRqstExt.getBody()));
		}
		return signPlainText.toString();
	}
	
	/**
	 * Same as the request form, but inserts the exception text between header and body; with a
	 * null exception the text is just header then body.
	 */
	public static String getSignPlainText(EBResponse rsp) {
		StringBuffer signPlainText = new StringBuffer();
		signPlainText.append(getHeaderSignPlainText(rsp.getHeader()));
		signPlainText.append(getExceptionSignPlainText(rsp.getException()));
		if(rsp instanceof PayResponseExt){
			PayResponseExt payRspExt = (PayResponseExt) rsp;
			signPlainText.append(getPayBodySignPlainText(payRspExt.getBody()));
		}
		return signPlainText.toString();
	}
	
	/**
	 * Writes 13 fields with no null check, so a null header throws NullPointerException at the
	 * first getter. requestTime and responseTime are both always written, so an unset responseTime
	 * appears as responseTime:null.
	 */
	private static String getHeaderSignPlainText(EBHeader header){
		return new StringBuilder()
				.append("EBHeader{")
				.append("clientName:").append(header.getClientName()).append(",")
				.append("clientVersion:").append(header.getClientVersion()).append(",")
				.append("messageType:").append(header.getMessageType()).append(",")
				.append("bizType:").append(header.getBizType()).append(",")
				.append("subBizType:").append(header.getSubBizType()).append(",")
				.append("operationName:").append(header.getOperationName()).append(",")
				.append("accNo:").append(header.getAccNo()).append(",")
				.append("currency:").append(header.getCurrency()).append(",")
				.append("requestTime:").append(header.getRequestTime()).append(",")
				.append("responseTime:").append(header.getResponseTime()).append(",")
				.append("atomicServiceName:").append(header.getAtomicServiceName()).append(",")
				.append("bankBizCodes:").append(header.getBankBizCodes()).append(",")
				.append("bankBizNames:").append(header.getBankBizNames()).append("}").toString();
	}
	
	/**
	 * Returns "" for null, so a response without an exception adds nothing between header and
	 * body.
	 */
	private static String getExceptionSignPlainText(EBException ex){
		if(ex == null) return "";
		return new StringBuilder()
				.append("EBException{")
				.append("message:").append(ex.getMessage()).append(",")
				.append("errorCode:").append(ex.getErrorCode()).append(",")
				.append("errorClass:").append(ex.getErrorClass()).append(",")
				.append("time:").append(ex.getTime()).append(",")
				.append("source:").append(ex.getSource()).append(",")
				.append("context:").append(ex.getContext()).append(",")
				.append("correlationID:").append(ex.getCorrelationID()).append(",")
				.append("innerException:").append(ex.getInnerException()).append("}").toString();
	}
	
	/**
	 * Gives the same text as QueryPaySignTextImpl.getResponseSignPlainText for the same PayBody,
	 * including "" for a null body.
	 */
	private static String getPayBodySignPlainText(PayBody  payBody){
		if(payBody == null) return "";
		StringBuffer detailSignPlainTextStrBuffer = new StringBuffer();
		PaymentDetail[] details = payBody.getDetails() == null ? new PaymentDetail[0] : payBody.getDetails();
		// A null details array counts as empty, as a null body returns "".
		for (PaymentDetail detail : details) {
			// Each detail text gets a trailing comma, including the empty text of a null element.
			detailSignPlainTextStrBuffer.append(getPayDetailSignPlainText(detail)).append(",");
		}
		String detailSignPlainTextStr = "";
		// Strips the last comma only when something was appended; with no details the brackets
		// stay empty, as in paymentDetail:[].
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
	 * Uses the same 29 labels in the same order as QueryPaySignTextImpl's detail text.
	 */
	private static String getPayDetailSignPlainText(PaymentDetail payDetail){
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
	
	// Builds a Java string expression listing the String fields of obj, for writing sign text methods
	private static String genPlainText(Object obj,String objName) {
		StringBuffer sb = new StringBuffer();
		// Uses the runtime class, so a subclass instance is described by its own declared fields,
		// not those of the argument's static type.
		Class clz = obj.getClass();
		String clzName = clz.getName();
		// Keeps the part after the last dot. A class with no package keeps its whole name, because
		// lastIndexOf returns -1 and the start becomes 0.
		clzName = clzName.substring(clzName.lastIndexOf(".")+1);
		// The output is Java source text: a quoted string joined with getter calls, for pasting into
		// a sign text method.
		sb.append("\"").append(clzName).append("{");
		// getDeclaredFields returns only fields declared by this class, not inherited ones, and in
		// no guaranteed order, so the emitted order may differ from the hand-written methods.
		Field[] fs = clz.getDeclaredFields();
		for (int i = 0; i < fs.length; i++) {
			Field f = fs[i];
			String type = f.getType().toString();
			// Class.toString gives text such as "class java.lang.String", so this passes for
			// String and for any type whose name ends in String. For field batchSeqID and objName
			// payBody it emits batchSeqID:"+payBody.getBatchSeqID()+",
			if(type.endsWith("String")){
				sb.append(f.getName()).append(":\"+").append(objName).append(".").append(buildGetMethod(f.getName())).append("()+\",");
			}
		}
		// Every entry ends with a comma, so the result looks like
		// "PayBody{batchSeqID:"+payBody.getBatchSeqID()+",}".
		sb.append("}").append("\"");
		return sb.toString();
	}
	
	/**
	 * Upper-cases the first character and prefixes get, so batchSeqID becomes getBatchSeqID. An
	 * empty name throws StringIndexOutOfBoundsException.
	 */
	private static String buildGetMethod(String property) {
		return new StringBuilder().append("get")
				.append(property.substring(0, 1).toUpperCase())
				.append(property.substring(1)).toString();
	}

	/**
	 * Prints a generated expression for each of five message classes. The second argument becomes
	 * the variable name in the emitted getter calls, so the QueryPayRequestBody line refers to a
	 * variable of that name.
	 */
	public static void main(String[] args) {
		System.out.println(genPlainText(new PayBody(), "payBody"));
		System.out.println(genPlainText(new PaymentDetail(), "payDetail"));
		System.out.println(genPlainText(new EBException(), "ex"));
		System.out.println(genPlainText(new QueryPayRequestBody(), "QueryPayRequestBody"));
		System.out.println(genPlainText(new LinkPayResponseBody(), "body"));
	}
	
}
