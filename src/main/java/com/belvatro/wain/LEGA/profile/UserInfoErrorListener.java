/*
 * On a failed user-info fetch, ends the pull-to-refresh animation and redraws the tab from cached
 * data, with no message shown.
 */
package com.belvatro.wain.LEGA.profile;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;

class UserInfoErrorListener implements ErrorCallback {

	final ProfileMainFragment fragment;

	UserInfoErrorListener(ProfileMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(VolleyError error) {
		fragment.refreshView.onRefreshComplete();
		fragment.refreshUi();
	}
}
