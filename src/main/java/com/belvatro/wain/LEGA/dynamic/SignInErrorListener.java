/*
 * On a failed sign-in request it closes the loading dialog and shows the sign toast as failed. The
 * toast uses the stored score and streak, or 0 for both when no user info is stored.
 */
package com.belvatro.wain.LEGA.dynamic;

import com.android.volley.VolleyError;
import com.quararex.dna.model.User;
import com.quararex.dna.net.ErrorCallback;

class SignInErrorListener implements ErrorCallback {

	final DynamicMainFragment fragment;

	SignInErrorListener(DynamicMainFragment dynamicMainFragment) {
		this.fragment = dynamicMainFragment;
	}

	@Override
	public void onError(VolleyError error) {
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.dismiss();
		}
		User.UserInfo userInfo = User.getUserInfo(fragment.activity);
		int score = 0;
		int signKeepDays = 0;
		if (userInfo != null) {
			score = userInfo.Score;
			signKeepDays = userInfo.SignKeepDays;
		}
		fragment.showSignToast(score, false, signKeepDays);
	}

}
