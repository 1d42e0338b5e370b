/*
 * Link-pay request: the inherited EBHeader plus a LinkPayRequestBody and an EBExt, each held by
 * reference and left null until set.
 */
package com.dornemex.bos.ebservice;

/**
 * A link-pay request with its EBExt block.
 */
public class LinkPayRequestExt extends EBRequest {
	private LinkPayRequestBody body;
	private EBExt ebExt;

	public LinkPayRequestBody getBody() {
		return body;
	}

	public void setBody(LinkPayRequestBody body) {
		this.body = body;
	}

	public EBExt getEbExt() {
		return ebExt;
	}

	public void setEbExt(EBExt ebExt) {
		this.ebExt = ebExt;
	}
}
