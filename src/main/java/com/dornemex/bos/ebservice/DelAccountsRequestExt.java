package com.dornemex.bos.ebservice;

/**
 * A delete-accounts request with its EBExt block.
 */
public class DelAccountsRequestExt extends EBRequest {
	/**
	 * This request has no body, so its only payload besides the inherited header is ebExt.
	 */
	private EBExt ebExt;

	public EBExt getEbExt() {
		return ebExt;
	}

	public void setEbExt(EBExt ebExt) {
		this.ebExt = ebExt;
	}
}
