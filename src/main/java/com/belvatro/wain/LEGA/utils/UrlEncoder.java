/*
 * URL-encodes text with CHARSET and writes spaces as %20. A literal plus is already %2B, so only
 * spaces change: "a b+c" gives "a%20b%2Bc".
 */
package com.belvatro.wain.LEGA.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlEncoder {
	public static String CHARSET = "utf-8";

	/**
	 * encode参数
	 */
	public static String encode(String str) {
		String encode = "";
		try {
			encode = URLEncoder.encode(str, CHARSET);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// URLEncoder的编码时会把" "替换为"+"，此处改为"%20"
		return encode.replace("+", "%20");
	}
}
