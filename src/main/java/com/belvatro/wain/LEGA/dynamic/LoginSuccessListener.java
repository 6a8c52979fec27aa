/*
 * On a successful login it loads the friends timeline in the fragment. onFailure is empty, so a
 * failed login leaves the screen as it was.
 */
package com.belvatro.wain.LEGA.dynamic;

import com.quararex.dna.model.User;
import com.quararex.dna.utils.LoginUtils;

/**
 * 社区登录成功后的回调
 */
class LoginSuccessListener implements LoginUtils.LoginCallback {

	final DynamicMainFragment fragment;

	LoginSuccessListener(DynamicMainFragment dynamicMainFragment) {
		this.fragment = dynamicMainFragment;
	}

	@Override
	public void onSuccess(User user) {
		fragment.loadFriendsTimeline();
	}

	@Override
	public void onFailure() {
	}

}
