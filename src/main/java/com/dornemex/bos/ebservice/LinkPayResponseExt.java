/*
 * Link-pay response: the inherited header and exception plus a LinkPayResponseBody and an EBExt,
 * with no logic beyond plain get and set.
 */
package com.dornemex.bos.ebservice;

/**
 * A link-pay response with its EBExt block.
 */
public class LinkPayResponseExt extends EBResponse {
	private LinkPayResponseBody body;
	private EBExt ebExt;

	public LinkPayResponseBody getBody() {
		return body;
	}

	public void setBody(LinkPayResponseBody body) {
		this.body = body;
	}

	public EBExt getEbExt() {
		return ebExt;
	}

	public void setEbExt(EBExt ebExt) {
		this.ebExt = ebExt;
	}
}
