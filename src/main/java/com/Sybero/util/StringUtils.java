/*
 * A single helper that returns a separate String object with the same contents.
 */
package com.Sybero.util;

public class StringUtils {

	/**
	 * Returns a copy of value; null stays null.
	 */
	public static String copyValue(String value) {
		if (value == null)
			return null;
		return new String(value);
	}
}
