/*
 * Handles the daily sign-in reply. It closes the loading dialog, updates the stored user info from
 * the reply, and then shows the sign toast with the score and streak.
 */
package com.belvatro.wain.LEGA.dynamic;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.quararex.dna.model.SignModel;
import com.quararex.dna.model.User;
import com.quararex.dna.utils.ToastUtils;

class SignInResponseListener implements Response.Listener<SignModel> {

	final DynamicMainFragment fragment;

	SignInResponseListener(DynamicMainFragment dynamicMainFragment) {
		this.fragment = dynamicMainFragment;
	}

	@Override
	public void onResponse(SignModel response) {
		handleSignResponse(response);
	}

	public void handleSignResponse(SignModel response) {
		boolean success = false;
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.dismiss();
		}
		if (response != null) {
			// success becomes true only when ReturnCode is 0, ReturnObject is present and user
			// info is stored. In that case the score, streak and last sign date are copied in and
			// saved as JSON under "user_info".
			if (response.ReturnCode == 0 && response.ReturnObject != null) {
				User.UserInfo userInfo = User.getUserInfo(fragment.activity);
				if (userInfo != null) {
					userInfo.Score = response.ReturnObject.CurrentScore;
					userInfo.SignKeepDays = response.ReturnObject.SignKeepDays;
					userInfo.LastSignDate = response.ReturnObject.LastSignDate;
					fragment.appConfig.putString3("user_info", User.toJsonString(userInfo));
					success = true;
				}
			}
		} else {
			ToastUtils.showShort(fragment.activity,
					fragment.activity.getString(R.string.unknow_error));
		}
		// The score and streak are read again through getUserInfo and default to 0 when it returns
		// null. A non-zero ReturnCode shows no message, only a failed sign toast.
		User.UserInfo userInfo = User.getUserInfo(fragment.activity);
		int score = 0;
		int signKeepDays = 0;
		if (userInfo != null) {
			score = userInfo.Score;
			signKeepDays = userInfo.SignKeepDays;
		}
		fragment.showSignToast(score, success, signKeepDays);
	}

}
