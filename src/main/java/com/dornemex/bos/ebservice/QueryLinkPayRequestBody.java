/*
 * Query-link-pay request body holding only a batch sequence ID, null until it is set.
 */
package com.dornemex.bos.ebservice;

/**
 * Body of a query-link-pay request.
 */
public class QueryLinkPayRequestBody {
	private String batchSeqID;

	public String getBatchSeqID() {
		return batchSeqID;
	}

	public void setBatchSeqID(String batchSeqID) {
		this.batchSeqID = batchSeqID;
	}
}
