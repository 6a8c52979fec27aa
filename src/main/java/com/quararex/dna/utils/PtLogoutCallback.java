package com.quararex.dna.utils;

import android.app.Activity;

import com.quararex.ptsdk.api.GHPSDKApi;

import java.util.Map;

/**
 * error, message and data are ignored. Every SDK answer leads to the server logout, whose result
 * reaches the callback.
 */
class PtLogoutCallback implements GHPSDKApi.Callback {
	private final Activity activity;
	private final LoginUtils.LoginCallback callback;

	PtLogoutCallback(Activity activity, LoginUtils.LoginCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void callback(int error, String message, Map<String, String> data) {
		// the app server session ends even when the SDK one could not
		LoginUtils.serverLogout(activity, callback);
	}
}
