package com.dornemex.bos.ebservice;

/**
 * A account-detail response with its EBExt block.
 */
public class DetailResponseExt extends EBResponse {
	/**
	 * This response has no body, so besides the inherited header and exception it carries only
	 * ebExt.
	 */
	private EBExt ebExt;

	public EBExt getEbExt() {
		return ebExt;
	}

	public void setEbExt(EBExt ebExt) {
		this.ebExt = ebExt;
	}
}
