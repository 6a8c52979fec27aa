package com.quararex.mcommon.util;

import java.util.regex.Pattern;

public class CacheUtil {

	private CacheUtil() {
	}

	/** Whether the url contains a match of the policy key regex. */
	public static boolean regexCheck(String url, String regex) {
		if (url == null || regex == null) {
			return false;
		}
		// find, not matches: the key may match any part of the url. The regex is compiled on every
		// call.
		return Pattern.compile(regex).matcher(url).find();
	}
}
