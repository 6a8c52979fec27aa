/*
 * Handles a failed login request: it closes the progress dialog if one was given, resets the
 * stored login_stat value to 0, reports failure to the optional callback, and then broadcasts the
 * login-status-changed action.
 */
package com.quararex.dna.utils;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;
import com.quararex.dna.prefs.PreferenceHelper;
import com.quararex.dna.widgets.LoadingDialog;

class LoginErrorHandler implements ErrorCallback{
	private final LoadingDialog dialog;
	private final Activity activity;
	private final LoginUtils.LoginCallback callback;
	LoginErrorHandler(LoadingDialog dialog, Activity activity,
			LoginUtils.LoginCallback callback){
		this.dialog = dialog;
		this.activity = activity;
		this.callback =callback;
	}
	@Override
	public void onError(VolleyError error) {
		if(dialog != null){
			dialog.dismiss();
		}
		PreferenceHelper.getInstance(activity).putInt3("login_stat", 0);
		if(callback != null){
			callback.onFailure();
		}
		// The activity is used here and for the preference lookup without a null check, so it must
		// be non-null.
		activity.sendBroadcast(new Intent("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED"));
	}
}
