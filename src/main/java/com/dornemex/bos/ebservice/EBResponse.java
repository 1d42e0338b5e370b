package com.dornemex.bos.ebservice;

/**
 * Base of every response message: the header and, when the bank reports one, the exception.
 */
public class EBResponse {
	/**
	 * An error reported by the bank arrives as data in exception and is never thrown. A null
	 * header or exception simply means the value was never set.
	 */
	private EBHeader header;
	private EBException exception;

	public EBHeader getHeader() {
		return header;
	}

	public void setHeader(EBHeader header) {
		this.header = header;
	}

	public EBException getException() {
		return exception;
	}

	public void setException(EBException exception) {
		this.exception = exception;
	}
}
