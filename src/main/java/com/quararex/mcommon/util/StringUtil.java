/*
 * Counts null and "" as empty; a string of spaces counts as not empty.
 */
package com.quararex.mcommon.util;

public class StringUtil {

	private StringUtil() {
	}

	public static boolean isNotEmpty(String s) {
		return s != null && s.length() > 0;
	}
}
