/*
 * URL-encodes text in the charset named by charset, writing spaces as %20.
 */
package com.quararex.dna.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlEncoder {

	public static String charset = "utf-8";
	
	/**
	 * 编码url，空格编码为%20
	 */
	public static String encode(String text){
		String utf8 = "";
		try {
			utf8 = URLEncoder.encode(text, charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// URLEncoder writes spaces as + and literal plus signs as %2B, so only spaces change: a
		// b+c becomes a+b%2Bc, then a%20b%2Bc.
		utf8 = utf8.replace("+", "%20");
		return utf8;
	}
}
