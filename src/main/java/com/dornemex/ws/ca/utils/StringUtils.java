package com.dornemex.ws.ca.utils;

/**
 * String helpers used by the sign and encrypt code.
 */
public class StringUtils {

	/**
	 * True for null or "".
	 */
	public static boolean isEmpty(String str) {
		// Whitespace counts: " " is not empty.
		return str == null || str.length() == 0;
	}
}
