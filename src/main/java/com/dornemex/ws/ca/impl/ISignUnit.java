/*
 * Declares how a message becomes sign plain text: separate texts for header, body and exception,
 * combined request and response texts, and conversion into an EBStructNode whose parts feed those
 * methods.
 */
package com.dornemex.ws.ca.impl;

import com.dornemex.bos.ebservice.EBException;
import com.dornemex.bos.ebservice.EBHeader;

public interface ISignUnit {

	public abstract String getRequstSignPlainText(Object bodyObj);

	public abstract String getResponseSignPlainText(Object bodyObj);

	public abstract String getHeaderSignPlainText(EBHeader header);

	public abstract String getEBExceptionSignPlainText(EBException ex);

	public abstract String getRequstMixSignPlainText();

	public abstract String getResponseMixSignPlainText();

	public abstract EBStructNode convertToEbRequestNode(Object ebRequest);

	public abstract EBStructNode convertToEbResponseNode(Object ebResponse);
	public abstract EBHeader getHeader();
	public abstract Object getBody();
	public abstract Object[] getDetails();	
}
