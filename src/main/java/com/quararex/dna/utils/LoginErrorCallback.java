/*
 * Turns a failed network request into a login failure by calling the caller's onFailure, ignoring
 * the error details, and does nothing when no callback was given.
 */
package com.quararex.dna.utils;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;

class LoginErrorCallback implements ErrorCallback {
	private final LoginUtils.LoginCallback callback;
	
	LoginErrorCallback(LoginUtils.LoginCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onError(VolleyError error) {
		if (callback != null) {
			callback.onFailure();
		}
		
	}

}
