/*
 * Callback that delivers one string result.
 */
package com.belvatro.wain.LEGA.utils;

public interface TextCallback {
	public void onResult(String result);

}
