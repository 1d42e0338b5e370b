/*
 * Batch part shared by pay requests, pay responses and query-pay responses, so one field set
 * serves all three. It holds the batch identifiers, totals, fee and third-account data, and a
 * PaymentDetail array kept by reference.
 */
package com.dornemex.bos.ebservice;

/**
 * Body of pay requests and of pay and query-pay responses.
 */
public class PayBody {
	private String batchSeqID;
	private String batchBizNo;
	/**
	 * totalCount and totalAmount are text set independently of details. They are not derived from
	 * details.length or from the sum of the entry amounts, so each holds only what the caller last
	 * set.
	 */
	private String totalCount;
	private String totalAmount;
	private String verifyField;
	private String feeType;
	private String thirdAccNo;
	private PaymentDetail[] details;

	public String getBatchSeqID() {
		return batchSeqID;
	}

	public void setBatchSeqID(String batchSeqID) {
		this.batchSeqID = batchSeqID;
	}

	public String getBatchBizNo() {
		return batchBizNo;
	}

	public void setBatchBizNo(String batchBizNo) {
		this.batchBizNo = batchBizNo;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(String totalAmount) {
		this.totalAmount = totalAmount;
	}

	public String getVerifyField() {
		return verifyField;
	}

	public void setVerifyField(String verifyField) {
		this.verifyField = verifyField;
	}

	public String getFeeType() {
		return feeType;
	}

	public void setFeeType(String feeType) {
		this.feeType = feeType;
	}

	public String getThirdAccNo() {
		return thirdAccNo;
	}

	public void setThirdAccNo(String thirdAccNo) {
		this.thirdAccNo = thirdAccNo;
	}

	public PaymentDetail[] getDetails() {
		return details;
	}

	public void setDetails(PaymentDetail[] details) {
		this.details = details;
	}
}
