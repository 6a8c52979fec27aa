/*
 * Checks that the whole string is 11 digits: 1, then 3 to 9, then nine more, so 13812345678 passes
 * and 12812345678 fails.
 */
package com.belvatro.wain.LEGA.utils;

import java.util.regex.Pattern;

public class PhoneUtils {
	/** 11位手机号, 1开头 */
	private static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

	public static boolean isValidPhone(String phone) {
		return MOBILE_PATTERN.matcher(phone).matches();
	}
}
