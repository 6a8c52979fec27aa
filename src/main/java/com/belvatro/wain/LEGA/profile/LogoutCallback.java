/*
 * Finishes ProfileDetailActivity once a logout request returns, starting MainActivity first;
 * success and failure are handled identically.
 */
package com.belvatro.wain.LEGA.profile;

import com.belvatro.wain.LEGA.MainActivity;
import com.quararex.dna.model.User;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.LoginUtils;

class LogoutCallback implements LoginUtils.LoginListener {

	final ProfileDetailActivity activity;

	LogoutCallback(ProfileDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(User user) {
		// MainActivity is started before finish, so a screen remains on the task when this one
		// closes.
		new BuilderIntent(activity.activity, MainActivity.class).start();
		activity.activity.finish();
	}

	@Override
	public void onFailure() {
		new BuilderIntent(activity.activity, MainActivity.class).start();
		activity.activity.finish();
	}
}
