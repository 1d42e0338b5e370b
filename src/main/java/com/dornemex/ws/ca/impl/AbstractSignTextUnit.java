/*
 * Builds the plain text to sign for one EB request or response by converting it into an
 * EBStructNode and joining header, body and exception texts in that order. Subclasses supply the
 * conversion and the body format, while this class fixes the header and exception formats.
 */
package com.dornemex.ws.ca.impl;

import com.dornemex.bos.ebservice.EBException;
import com.dornemex.bos.ebservice.EBHeader;
import com.dornemex.bos.ebservice.EBRequest;
import com.dornemex.bos.ebservice.EBResponse;

public abstract  class AbstractSignTextUnit implements ISignUnit,IEncryptDataProvider  {
	private EBRequest request;
	private EBResponse response;

	/**
	 * Each constructor sets only one of request or response and leaves the other null, so only the
	 * matching mix-text method has a message to convert.
	 */
	public AbstractSignTextUnit(EBRequest req) {
		request = req;
	}

	public AbstractSignTextUnit(EBResponse rsp) {
		response = rsp;
	}

	/**
	 * Joins header, body and exception text with no separators between them, so any change to a
	 * literal or to the order changes the produced text.
	 */
	public String getRequstMixSignPlainText() {
		EBStructNode node = convertToEbRequestNode(request);
		return new StringBuilder()
				.append(getHeaderSignPlainText(node.getHeader()))
				.append(getRequstSignPlainText(node.getBody()))
				.append(getEBExceptionSignPlainText(node.getException()))
				.toString();
	}

	public String getResponseMixSignPlainText() {
		EBStructNode node = convertToEbResponseNode(response);
		return new StringBuilder()
				.append(getHeaderSignPlainText(node.getHeader()))
				.append(getResponseSignPlainText(node.getBody()))
				.append(getEBExceptionSignPlainText(node.getException()))
				.toString();
	}

	/**
	 * Writes the header fields as name:value pairs in a fixed order. A null getter result is
	 * written as the text null, and a null header throws NullPointerException.
	 */
	public String getHeaderSignPlainText(EBHeader header) {
		return new StringBuilder()
				.append("EBHeader")
				.append("{")
				.append("clientName:").append(header.getClientName())
				.append(",clientVersion:").append(header.getClientVersion())
				.append(",messageType:").append(header.getMessageType())
				.append(",bizType:").append(header.getBizType())
				.append(",subBizType:").append(header.getSubBizType())
				.append(",operationName:")
				.append(header.getOperationName()).append(",accNo:")
				.append(header.getAccNo()).append(",currency:")
				.append(header.getCurrency()).append(",requestTime:")
				.append(header.getRequestTime()).append(",responseTime:")
				.append(header.getResponseTime())
				.append(",atomicServiceName:")
				.append(header.getAtomicServiceName())
				.append(",bankBizCodes:").append(header.getBankBizCodes())
				.append(",bankBizNames:").append(header.getBankBizNames())
				.append("}").toString();
	}

	/**
	 * Returning "" for null means a message without an exception contributes only its header and
	 * body text.
	 */
	public String getEBExceptionSignPlainText(EBException ex) {
		if (ex == null) {
			return "";
		}
		return new StringBuilder().append("EBException")
				.append("{,errorCode:").append(ex.getErrorCode()).append(",time:")
				.append(ex.getTime()).append(",source:").append(ex.getSource())
				.append(",context:").append(ex.getContext())
				.append(",correlationID:")
				.append(ex.getCorrelationID()).append(",innerException:")
				.append(ex.getInnerException()).append("}").toString();
	}

}
