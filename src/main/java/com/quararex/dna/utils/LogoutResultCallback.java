/*
 * Adapter that lets a LogoutCallback receive a logout's LoginCallback results. It forwards success
 * with its user, or failure, and ignores both when no callback was given.
 */
package com.quararex.dna.utils;

import com.quararex.dna.model.User;

/** Hands the logout result to a LoginUtils.LogoutCallback. */
class LogoutResultCallback implements LoginUtils.LoginCallback {
	private final LoginUtils.LogoutCallback callback;

	LogoutResultCallback(LoginUtils.LogoutCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onSuccess(User user) {
		if (callback != null) {
			callback.onLogoutSuccess(user);
		}
	}

	@Override
	public void onFailure() {
		if (callback != null) {
			callback.onLogoutFailure();
		}
	}
}
