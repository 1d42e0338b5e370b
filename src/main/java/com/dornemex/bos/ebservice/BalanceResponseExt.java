package com.dornemex.bos.ebservice;

/**
 * A balance response with its EBExt block.
 */
public class BalanceResponseExt extends EBResponse {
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
