/*
 * Success path of the user-info fetch. It closes the dialog and the pull refresh, and on
 * ReturnCode 0 caches the returned user as JSON and redraws the tab.
 */
package com.belvatro.wain.LEGA.profile;

import com.android.volley.Response;
import com.quararex.dna.model.User;

class UserInfoListener implements Response.Listener<User> {

	final ProfileMainFragment fragment;

	UserInfoListener(ProfileMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(User response) {
		handleUserInfo(response);
	}

	public void handleUserInfo(User user) {
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.dismiss();
		}
		fragment.refreshView.onRefreshComplete();
		// A null or nonzero reply leaves userInfo and the cache as they were. A null ReturnObject
		// sets userInfo to null, but refreshUi rereads storage anyway.
		if (user != null && user.ReturnCode == 0) {
			fragment.userInfo = user.ReturnObject;
			if (fragment.userInfo != null) {
				fragment.appConfig.putString3("user_info", User.toJsonString(fragment.userInfo));
			}
			fragment.refreshUi();
		}
	}
}
