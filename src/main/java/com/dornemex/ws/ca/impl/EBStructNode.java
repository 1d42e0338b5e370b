package com.dornemex.ws.ca.impl;

import com.dornemex.bos.ebservice.EBException;
import com.dornemex.bos.ebservice.EBHeader;

/**
 * The parts of one message that make up its sign text: header, body and, on a response, the
 * exception.
 */
public class EBStructNode {
	private EBHeader header;
	private Object body;
	/**
	 * Null for requests; the units shown set it only from responses, where it may also be null.
	 */
	private EBException exception;

	public EBHeader getHeader() {
		return header;
	}

	public void setHeader(EBHeader header) {
		this.header = header;
	}

	public Object getBody() {
		return body;
	}

	public void setBody(Object body) {
		this.body = body;
	}

	public EBException getException() {
		return exception;
	}

	public void setException(EBException exception) {
		this.exception = exception;
	}
}
