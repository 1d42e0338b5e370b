/*
 * Query-pay request: the inherited EBHeader plus a QueryPayRequestBody and an EBExt. Unlike the
 * pay request, its body holds only a batch ID.
 */
package com.dornemex.bos.ebservice;

/**
 * A query-pay request with its EBExt block.
 */
public class QueryPayRequestExt extends EBRequest {
	private QueryPayRequestBody body;
	private EBExt ebExt;

	public QueryPayRequestBody getBody() {
		return body;
	}

	public void setBody(QueryPayRequestBody body) {
		this.body = body;
	}

	public EBExt getEbExt() {
		return ebExt;
	}

	public void setEbExt(EBExt ebExt) {
		this.ebExt = ebExt;
	}
}
