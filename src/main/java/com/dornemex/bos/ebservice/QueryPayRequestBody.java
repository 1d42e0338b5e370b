/*
 * Query-pay request body holding just a batch sequence ID, null until setBatchSeqID runs.
 */
package com.dornemex.bos.ebservice;

/**
 * Body of a query-pay request.
 */
public class QueryPayRequestBody {
	private String batchSeqID;

	public String getBatchSeqID() {
		return batchSeqID;
	}

	public void setBatchSeqID(String batchSeqID) {
		this.batchSeqID = batchSeqID;
	}
}
