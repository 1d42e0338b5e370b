/*
 * Declares three arrays of field names, grouped as header, body and other.
 */
package com.dornemex.ws.ca.impl;

public interface IEncryptDataProvider {
	public abstract String[] getHeaderEncodeFields();

	public abstract String[] getBodyEncodeFields();

	public abstract String[] getOtherEncodeFields();
}
