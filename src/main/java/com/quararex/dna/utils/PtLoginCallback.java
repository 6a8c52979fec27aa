/*
 * Receives the account SDK's login result. On success with a ticket it goes on to the app server
 * login; otherwise it reports failure to the caller's callback.
 */
package com.quararex.dna.utils;

import android.app.Activity;

import com.quararex.ptsdk.api.GHPSDKApi;
import com.quararex.ptsdk.constants.Constants;

import java.util.Map;

class PtLoginCallback implements GHPSDKApi.Callback {
	private final Activity activity;
	private final LoginUtils.LoginCallback callback;

	PtLoginCallback(Activity activity, LoginUtils.LoginCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void callback(int error, String message, Map<String, String> data) {
		// A success code without a ticket in data is also treated as a failure.
		if (error == Constants.CALLBACK_SUCCESS && data != null && data.get("ticket") != null) {
			LoginUtils.ticketLogin(activity, data.get("ticket"), callback);
		} else if (callback != null) {
			callback.onFailure();
		}
	}
}
