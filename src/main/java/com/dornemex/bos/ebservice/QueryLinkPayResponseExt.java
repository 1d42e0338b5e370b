/*
 * Query-link-pay response: the inherited header and exception plus a QueryLinkPayResponseBody and
 * an EBExt, stored and returned as given.
 */
package com.dornemex.bos.ebservice;

/**
 * A query-link-pay response with its EBExt block.
 */
public class QueryLinkPayResponseExt extends EBResponse {
	private QueryLinkPayResponseBody body;
	private EBExt ebExt;

	public QueryLinkPayResponseBody getBody() {
		return body;
	}

	public void setBody(QueryLinkPayResponseBody body) {
		this.body = body;
	}

	public EBExt getEbExt() {
		return ebExt;
	}

	public void setEbExt(EBExt ebExt) {
		this.ebExt = ebExt;
	}
}
