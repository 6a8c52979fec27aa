/*
 * On a request error, sets the login_stat preference to 0 and calls the optional callback's
 * onFailure; the preference helper comes from the creator and must not be null.
 */
package com.quararex.dna.utils;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;
import com.quararex.dna.prefs.PreferenceHelper;

class LoginStatErrorListener implements ErrorCallback {
	private final PreferenceHelper prefs;
	private final LoginUtils.LoginCallback callback;
	LoginStatErrorListener(PreferenceHelper prefs, LoginUtils.LoginCallback callback){
		this.prefs = prefs;
		this.callback = callback;
	}
	@Override
	public void onError(VolleyError error) {
		prefs.putInt3("login_stat", 0);
		if(callback != null){
			callback.onFailure();
		}
	}
}
