/*
 * Mutable bean for one entry of a link-pay batch: payerAccNo and type come first, then the same
 * twenty-nine fields, in the same order, that PaymentDetail declares. Arrays of it travel in
 * LinkPayRequestBody.details and in the linkPayDetails of both link-pay response bodies. Every
 * accessor reads or writes only its own field, so no value is derived from another.
 */
package com.dornemex.bos.ebservice;

/**
 * One payment of a link-pay batch: the payer account and type, then the fields of a payment detail.
 */
public class LinkPayDetail {
	/**
	 * The payer account is held per entry, so entries of one batch can each name their own payer.
	 * LinkPayRequestBody's parentAcnt and childAcnt fields are separate, and nothing here ties the
	 * two together.
	 */
	private String payerAccNo;
	private String type;
	/**
	 * From here on the field list mirrors PaymentDetail exactly. The two classes share no
	 * superclass or interface, so a field added or renamed in one has to be repeated by hand in
	 * the other to keep them alike.
	 */
	private String detailSeqID;
	private String detailBizNo;
	private String payeeAccNo;
	private String payeeAccName;
	private String payeeType;
	private String payeeBankName;
	private String payeeBankAddr;
	private String payeeCountry;
	private String payeeProvince;
	private String payeeCity;
	private String payeeAreaCode;
	private String payeeCnapsCode;
	private String payeeSwiftCode;
	/**
	 * Amount is text, not a number: whatever string the caller sets is returned unchanged, with no
	 * rounding, scale or sign check, so a choice between formats such as "100.00" and "100" is
	 * made wherever the value is built.
	 */
	private String amount;
	private String bookingDate;
	/**
	 * Flags such as urgent and forceManual are Strings too, so an unset flag reads as null rather
	 * than false, and no boolean conversion happens here.
	 */
	private String urgent;
	private String forceManual;
	private String useCode;
	private String use;
	private String desc;
	private String mobile;
	private String email;
	/**
	 * verifyField is stored as given and is not recomputed when amount, payee or any other field
	 * changes, so it keeps its old value after those are edited.
	 */
	private String verifyField;
	/**
	 * The eb and bank status fields that follow are ordinary settable fields like the rest.
	 * bankBatchSeqID belongs to this entry and is a separate value from the batchSeqID held on the
	 * batch body.
	 */
	private String ebSeqID;
	private String ebStatus;
	private String ebStatusMsg;
	private String bankBatchSeqID;
	private String bankStatus;
	private String bankStatusMsg;

	public String getPayerAccNo() {
		return payerAccNo;
	}

	public void setPayerAccNo(String payerAccNo) {
		this.payerAccNo = payerAccNo;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDetailSeqID() {
		return detailSeqID;
	}

	public void setDetailSeqID(String detailSeqID) {
		this.detailSeqID = detailSeqID;
	}

	public String getDetailBizNo() {
		return detailBizNo;
	}

	public void setDetailBizNo(String detailBizNo) {
		this.detailBizNo = detailBizNo;
	}

	public String getPayeeAccNo() {
		return payeeAccNo;
	}

	public void setPayeeAccNo(String payeeAccNo) {
		this.payeeAccNo = payeeAccNo;
	}

	public String getPayeeAccName() {
		return payeeAccName;
	}

	public void setPayeeAccName(String payeeAccName) {
		this.payeeAccName = payeeAccName;
	}

	public String getPayeeType() {
		return payeeType;
	}

	public void setPayeeType(String payeeType) {
		this.payeeType = payeeType;
	}

	public String getPayeeBankName() {
		return payeeBankName;
	}

	public void setPayeeBankName(String payeeBankName) {
		this.payeeBankName = payeeBankName;
	}

	public String getPayeeBankAddr() {
		return payeeBankAddr;
	}

	public void setPayeeBankAddr(String payeeBankAddr) {
		this.payeeBankAddr = payeeBankAddr;
	}

	public String getPayeeCountry() {
		return payeeCountry;
	}

	public void setPayeeCountry(String payeeCountry) {
		this.payeeCountry = payeeCountry;
	}

	public String getPayeeProvince() {
		return payeeProvince;
	}

	public void setPayeeProvince(String payeeProvince) {
		this.payeeProvince = payeeProvince;
	}

	public String getPayeeCity() {
		return payeeCity;
	}

	public void setPayeeCity(String payeeCity) {
		this.payeeCity = payeeCity;
	}

	public String getPayeeAreaCode() {
		return payeeAreaCode;
	}

	public void setPayeeAreaCode(String payeeAreaCode) {
		this.payeeAreaCode = payeeAreaCode;
	}

	public String getPayeeCnapsCode() {
		return payeeCnapsCode;
	}

	public void setPayeeCnapsCode(String payeeCnapsCode) {
		this.payeeCnapsCode = payeeCnapsCode;
	}

	public String getPayeeSwiftCode() {
		return payeeSwiftCode;
	}

	public void setPayeeSwiftCode(String payeeSwiftCode) {
		this.payeeSwiftCode = payeeSwiftCode;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBookingDate() {
		return bookingDate;
	}

	public void setBookingDate(String bookingDate) {
		this.bookingDate = bookingDate;
	}

	public String getUrgent() {
		return urgent;
	}

	public void setUrgent(String urgent) {
		this.urgent = urgent;
	}

	public String getForceManual() {
		return forceManual;
	}

	public void setForceManual(String forceManual) {
		this.forceManual = forceManual;
	}

	public String getUseCode() {
		return useCode;
	}

	public void setUseCode(String useCode) {
		this.useCode = useCode;
	}

	public String getUse() {
		return use;
	}

	public void setUse(String use) {
		this.use = use;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getVerifyField() {
		return verifyField;
	}

	public void setVerifyField(String verifyField) {
		this.verifyField = verifyField;
	}

	public String getEbSeqID() {
		return ebSeqID;
	}

	public void setEbSeqID(String ebSeqID) {
		this.ebSeqID = ebSeqID;
	}

	public String getEbStatus() {
		return ebStatus;
	}

	public void setEbStatus(String ebStatus) {
		this.ebStatus = ebStatus;
	}

	public String getEbStatusMsg() {
		return ebStatusMsg;
	}

	public void setEbStatusMsg(String ebStatusMsg) {
		this.ebStatusMsg = ebStatusMsg;
	}

	public String getBankBatchSeqID() {
		return bankBatchSeqID;
	}

	public void setBankBatchSeqID(String bankBatchSeqID) {
		this.bankBatchSeqID = bankBatchSeqID;
	}

	public String getBankStatus() {
		return bankStatus;
	}

	public void setBankStatus(String bankStatus) {
		this.bankStatus = bankStatus;
	}

	public String getBankStatusMsg() {
		return bankStatusMsg;
	}

	public void setBankStatusMsg(String bankStatusMsg) {
		this.bankStatusMsg = bankStatusMsg;
	}
}
