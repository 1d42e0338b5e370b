/*
 * Header carried by every EBRequest and EBResponse: thirteen String properties with getters and
 * setters and no logic. The same fields therefore exist on requests and responses alike, and any
 * field a caller does not set stays null.
 */
package com.dornemex.bos.ebservice;

/**
 * Message header shared by requests and responses.
 */
public class EBHeader {
	private String clientName;
	private String clientVersion;
	private String messageType;
	private String bizType;
	private String subBizType;
	private String operationName;
	/**
	 * The account number and currency sit in the header itself rather than in a body, so message
	 * types with no body class, such as the balance and detail requests, can still carry them
	 * here.
	 */
	private String accNo;
	private String currency;
	/**
	 * Both timestamps are plain text with no parsing; requestTime and responseTime are independent
	 * fields on the same object, and setting one leaves the other untouched.
	 */
	private String requestTime;
	private String responseTime;
	private String atomicServiceName;
	/**
	 * The codes and names are each a single String; this class does no pairing or splitting of
	 * several values inside them.
	 */
	private String bankBizCodes;
	private String bankBizNames;

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getBizType() {
		return bizType;
	}

	public void setBizType(String bizType) {
		this.bizType = bizType;
	}

	public String getSubBizType() {
		return subBizType;
	}

	public void setSubBizType(String subBizType) {
		this.subBizType = subBizType;
	}

	public String getOperationName() {
		return operationName;
	}

	public void setOperationName(String operationName) {
		this.operationName = operationName;
	}

	public String getAccNo() {
		return accNo;
	}

	public void setAccNo(String accNo) {
		this.accNo = accNo;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public String getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(String requestTime) {
		this.requestTime = requestTime;
	}

	public String getResponseTime() {
		return responseTime;
	}

	public void setResponseTime(String responseTime) {
		this.responseTime = responseTime;
	}

	public String getAtomicServiceName() {
		return atomicServiceName;
	}

	public void setAtomicServiceName(String atomicServiceName) {
		this.atomicServiceName = atomicServiceName;
	}

	public String getBankBizCodes() {
		return bankBizCodes;
	}

	public void setBankBizCodes(String bankBizCodes) {
		this.bankBizCodes = bankBizCodes;
	}

	public String getBankBizNames() {
		return bankBizNames;
	}

	public void setBankBizNames(String bankBizNames) {
		this.bankBizNames = bankBizNames;
	}
}
