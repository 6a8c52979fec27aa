/*
 * Hashes strings with MD5 into 32 lowercase hex characters.
 */
package com.quararex.mcommon.security;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	private static final char[] HEX = "0123456789abcdef".toCharArray();

	private MD5() {
	}

	/** Lower case hex MD5 of the UTF-8 bytes of the string. */
	public static String digest(String s) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			char[] out = new char[bytes.length * 2];
			for (int i = 0; i < bytes.length; i++) {
				// The high nibble comes first; the masks drop the sign bits of negative bytes, so
				// a byte of -1 becomes "ff".
				out[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
				out[i * 2 + 1] = HEX[bytes[i] & 0x0f];
			}
			return new String(out);
		} catch (NoSuchAlgorithmException e) {
			// Java requires MD5 and UTF-8 on every platform, so both failures are rethrown
			// unchecked.
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}
}
