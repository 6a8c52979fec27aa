/*
 * Stores a user returned by the server and reports the outcome. It does this like the login
 * response handler, but without a dialog, cookies, broadcast or name check, and it sets login_stat
 * to 1 instead of 2.
 */
package com.quararex.dna.utils;

import android.app.Activity;

import com.android.volley.Response;
import com.quararex.dna.R;
import com.quararex.dna.model.User;
import com.quararex.dna.prefs.PreferenceHelper;

class LoginSaveListener implements Response.Listener<User> {
	private final Activity activity;
	private final LoginUtils.LoginCallback callback;

	LoginSaveListener(Activity activity, LoginUtils.LoginCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onResponse(User response) {
		saveLoginInfo(response);
	}

	public void saveLoginInfo(User user) {
		if (user == null) {
			ToastUtils.showShort(activity, activity.getString(R.string.unknow_error));
			if (callback != null) {
				callback.onFailure();
			}
		} else if (user.ReturnCode == 0) {
			User.UserInfo u = user.ReturnObject;
			// A code of 0 with no user object leaves the preferences untouched and calls neither
			// onSuccess nor onFailure.
			if (u != null) {
				PreferenceHelper prefs = PreferenceHelper.getInstance(activity);
				prefs.putString3("user_info", User.toJsonString(u));
				prefs.putInt3(LoginUtils.KEY_LOGIN_USERID, u.UserId);
				prefs.putInt3("login_stat", 1);
				if (callback != null) {
					callback.onSuccess(user);
				}
			}
		} else {
			ToastUtils.showShort(activity, user.Message);
			if (callback != null) {
				callback.onFailure();
			}
		}
	}
}
