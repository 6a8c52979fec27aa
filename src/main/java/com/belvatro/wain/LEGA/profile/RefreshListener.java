/*
 * Handles a pull on the profile tab's scroll view. A logged-in user gets a fetch with the loading
 * dialog shown; otherwise the fragment starts a login.
 */
package com.belvatro.wain.LEGA.profile;

import android.widget.ScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.quararex.dna.utils.LoginUtils;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {

	final ProfileMainFragment fragment;

	RefreshListener(ProfileMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
		if (LoginUtils.isLogin(fragment.activity)) {
			fragment.fetchUserInfo(true);
		} else {
			fragment.login();
		}
	}
}
