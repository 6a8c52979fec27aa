/*
 * After a successful login it calls the fragment's signIn. A failed login is ignored, because
 * onFailure is empty.
 */
package com.belvatro.wain.LEGA.dynamic;

import com.quararex.dna.model.User;
import com.quararex.dna.utils.LoginUtils;

class LoginReloadListener implements LoginUtils.LoginCallback {

	final DynamicMainFragment fragment;

	LoginReloadListener(DynamicMainFragment dynamicMainFragment) {
		this.fragment = dynamicMainFragment;
	}

	@Override
	public void onSuccess(User user) {
		fragment.signIn();
	}

	@Override
	public void onFailure() {
	}

}
