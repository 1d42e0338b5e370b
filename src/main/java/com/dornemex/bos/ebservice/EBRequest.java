package com.dornemex.bos.ebservice;

/**
 * Base of every request message: the header that all requests carry.
 */
public class EBRequest {
	/**
	 * The header is not created here, so it stays null until setHeader is called.
	 */
	private EBHeader header;

	public EBHeader getHeader() {
		return header;
	}

	public void setHeader(EBHeader header) {
		this.header = header;
	}
}
