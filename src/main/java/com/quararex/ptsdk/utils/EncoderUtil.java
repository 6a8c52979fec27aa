package com.quararex.ptsdk.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EncoderUtil {

	/** URL-encodes a request parameter as UTF-8; null is sent as an empty value. */
	public static String encode(String value) {
		if (value == null) {
			return "";
		}
		try {
			// Spaces become "+", not "%20".
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform supports UTF-8, so this is not expected to happen.
			throw new RuntimeException(e);
		}
	}
}
