/*
 * Query-link-pay request: the inherited EBHeader plus a QueryLinkPayRequestBody carrying the batch
 * sequence ID, and an EBExt, both null until set.
 */
package com.dornemex.bos.ebservice;

/**
 * A query-link-pay request with its EBExt block.
 */
public class QueryLinkPayRequestExt extends EBRequest {
	private QueryLinkPayRequestBody body;
	private EBExt ebExt;

	public QueryLinkPayRequestBody getBody() {
		return body;
	}

	public void setBody(QueryLinkPayRequestBody body) {
		this.body = body;
	}

	public EBExt getEbExt() {
		return ebExt;
	}

	public void setEbExt(EBExt ebExt) {
		this.ebExt = ebExt;
	}
}
