/*
 * Plain holder for the error details a response can carry: eight String properties, each with a
 * getter and setter and no logic. EBResponse keeps one of these in its exception field.
 */
package com.dornemex.bos.ebservice;

/**
 * Error information carried in a response; a plain bean, not a Throwable.
 */
public class EBException {
	private String message;
	private String errorCode;
	private String errorClass;
	/**
	 * The time is kept as text, with no date parsing or format check here.
	 */
	private String time;
	private String source;
	private String context;
	private String correlationID;
	/**
	 * The inner error is a String, not a nested EBException, so it can hold only text and never a
	 * further object of this type. Every field is null until its setter runs.
	 */
	private String innerException;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorClass() {
		return errorClass;
	}

	public void setErrorClass(String errorClass) {
		this.errorClass = errorClass;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getContext() {
		return context;
	}

	public void setContext(String context) {
		this.context = context;
	}

	public String getCorrelationID() {
		return correlationID;
	}

	public void setCorrelationID(String correlationID) {
		this.correlationID = correlationID;
	}

	public String getInnerException() {
		return innerException;
	}

	public void setInnerException(String innerException) {
		this.innerException = innerException;
	}
}
