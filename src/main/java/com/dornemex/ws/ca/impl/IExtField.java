/*
 * Declares a getter and setter pair for one EBExt value.
 */
package com.dornemex.ws.ca.impl;

import com.dornemex.bos.ebservice.EBExt;

public interface IExtField {
	public abstract EBExt getEbExt();

	public abstract void setEbExt(EBExt ebext);
}
