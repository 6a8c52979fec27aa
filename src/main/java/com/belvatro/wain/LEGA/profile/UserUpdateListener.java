/*
 * Success path of a profile update from PersonalSettingActivity. It closes the dialog and toasts
 * the server message. On ReturnCode 0 it saves the returned user, returns RESULT_OK, sends the
 * login-status-changed broadcast and finishes.
 */
package com.belvatro.wain.LEGA.profile;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.quararex.dna.model.User;
import com.quararex.dna.utils.ToastUtils;

class UserUpdateListener implements Response.Listener<User> {

	final PersonalSettingActivity activity;

	UserUpdateListener(PersonalSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(User response) {
		handleUpdate(response);
	}

	public void handleUpdate(User user) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}

		if (user != null) {
			// The server Message is shown for every non-null reply, so a success shows it followed
			// by the update_success string.
			ToastUtils.showShort(activity.activity, user.Message);
			if (user.ReturnCode == 0) {
				/**
				 * 更新本地用户信息
				 */
				ToastUtils.showShort(activity.activity, activity.activity.getString(R.string.update_success));
				if (user.ReturnObject != null) {
					activity.appConfig.putString3("user_info", User.toJsonString(user.ReturnObject));
					// login_user_id and login_stat 2 are written only when the reply carries a
					// user.
					activity.appConfig.putInt3("login_user_id", user.ReturnObject.UserId);
					activity.appConfig.putInt3("login_stat", 2);
				}
				// The broadcast lets registered receivers, such as the ones ProfileMainFragment
				// and SettingActivity register, redraw their views.
				activity.setResult(Activity.RESULT_OK);
				activity.activity.sendBroadcast(new Intent("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED"));
				activity.finish();
			}
		} else {
			ToastUtils.showShort(activity.activity, activity.activity.getResources().getString(R.string.unknow_error));
		}
	}
}
