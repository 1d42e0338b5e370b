/*
 * Pay response: the inherited header and exception plus a PayBody, the same body type a pay
 * request uses, and an EBExt.
 */
package com.dornemex.bos.ebservice;

/**
 * A pay response with its EBExt block.
 */
public class PayResponseExt extends EBResponse {
	private PayBody body;
	private EBExt ebExt;

	public PayBody getBody() {
		return body;
	}

	public void setBody(PayBody body) {
		this.body = body;
	}

	public EBExt getEbExt() {
		return ebExt;
	}

	public void setEbExt(EBExt ebExt) {
		this.ebExt = ebExt;
	}
}
