/*
 * Batch-level part of a link-pay request: a parent account, five numbered child accounts, a fee
 * type, a batch sequence ID and the array of LinkPayDetail entries.
 */
package com.dornemex.bos.ebservice;

/**
 * Body of a link-pay request.
 */
public class LinkPayRequestBody {
	private String parentAcnt;
	/**
	 * The child accounts are five fixed fields rather than a list, so at most five can be held,
	 * and unused slots simply stay null.
	 */
	private String childAcnt1;
	private String childAcnt2;
	private String childAcnt3;
	private String childAcnt4;
	private String childAcnt5;
	private String feeType;
	private String batchSeqID;
	/**
	 * The array is stored and returned by reference with no copy, so changing an element after
	 * setDetails also changes this body. Both null and an empty array are accepted.
	 */
	private LinkPayDetail[] details;

	public String getParentAcnt() {
		return parentAcnt;
	}

	public void setParentAcnt(String parentAcnt) {
		this.parentAcnt = parentAcnt;
	}

	public String getChildAcnt1() {
		return childAcnt1;
	}

	public void setChildAcnt1(String childAcnt1) {
		this.childAcnt1 = childAcnt1;
	}

	public String getChildAcnt2() {
		return childAcnt2;
	}

	public void setChildAcnt2(String childAcnt2) {
		this.childAcnt2 = childAcnt2;
	}

	public String getChildAcnt3() {
		return childAcnt3;
	}

	public void setChildAcnt3(String childAcnt3) {
		this.childAcnt3 = childAcnt3;
	}

	public String getChildAcnt4() {
		return childAcnt4;
	}

	public void setChildAcnt4(String childAcnt4) {
		this.childAcnt4 = childAcnt4;
	}

	public String getChildAcnt5() {
		return childAcnt5;
	}

	public void setChildAcnt5(String childAcnt5) {
		this.childAcnt5 = childAcnt5;
	}

	public String getFeeType() {
		return feeType;
	}

	public void setFeeType(String feeType) {
		this.feeType = feeType;
	}

	public String getBatchSeqID() {
		return batchSeqID;
	}

	public void setBatchSeqID(String batchSeqID) {
		this.batchSeqID = batchSeqID;
	}

	public LinkPayDetail[] getDetails() {
		return details;
	}

	public void setDetails(LinkPayDetail[] details) {
		this.details = details;
	}
}
