/*
 * Reacts to the outcome of a login started from ProfileDetailActivity. On success it logs the new
 * user id, and on either outcome it has the activity reload the user info it shows.
 */
package com.belvatro.wain.LEGA.profile;

import com.quararex.dna.model.User;
import com.quararex.dna.utils.LoginUtils;
import com.quararex.dna.utils.ToastUtils;

class LoginCallback implements LoginUtils.LoginListener {

	final ProfileDetailActivity activity;

	LoginCallback(ProfileDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(User user) {
		ToastUtils.log(ProfileDetailActivity.pageName, "login userId:" + user.ReturnObject.UserId);
		activity.loadUserInfo();
	}

	@Override
	public void onFailure() {
		activity.loadUserInfo();
	}
}
