package com.velsaza.util;

/**
 * String helpers.
 */
public final class StringUtil {

	private StringUtil() {

	}

	/**
	 * True for null and for "".
	 */
	public static boolean isNullOrEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
