/*
 * Handles the server's reply to a logout request. On return code 0 it clears the cookies, the
 * stored user JSON, the user id, login_stat and the mobile number, then calls onSuccess with null
 * and broadcasts the login-status change. A null reply or a nonzero code shows a toast and calls
 * onFailure without touching stored state.
 */
package com.quararex.dna.utils;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.quararex.dna.R;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.net.CookieHelper;
import com.quararex.dna.prefs.PreferenceHelper;
import com.quararex.dna.widgets.LoadingDialog;

class LogoutResponseHandler implements Response.Listener<ReturnModel> {
	private final LoadingDialog dialog;
	private final Activity activity;
	private final LoginUtils.LoginCallback callback;
	LogoutResponseHandler(LoadingDialog dialog, Activity activity,
			LoginUtils.LoginCallback callback){
		this.dialog = dialog;
		this.activity = activity;
		this.callback =callback;
	}

	@Override
	public void onResponse(ReturnModel response) {
		handleLogoutResponse(response);
		
	}
	public void handleLogoutResponse(ReturnModel response) {
		// Unlike the login handlers, this dismisses the dialog without a null check, so a dialog
		// must always be supplied.
		dialog.dismiss();
		if(response == null){
			ToastUtils.showShort(activity,activity.getString(R.string.unknow_error));
			if(callback != null){
				callback.onFailure();
			}
		}else if(response.ReturnCode == 0){
			CookieHelper.clearCookies(activity);
			//清楚用前用户信息
			PreferenceHelper prefs = PreferenceHelper.getInstance(activity);
			prefs.putString3("user_info", null);
			prefs.putInt3(LoginUtils.KEY_LOGIN_USERID, 0);
			prefs.putInt3("login_stat", 0);
			prefs.putString3("mobileNum", "");
			if(callback != null){
				callback.onSuccess(null);
			}
			// The broadcast is sent only after a successful logout.
			activity.sendBroadcast(new Intent("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED"));
		}else{
			ToastUtils.showShort(activity, response.Message);
			if(callback != null){
				callback.onFailure();
			}
		}
	}
}
