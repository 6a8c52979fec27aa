/*
 * Error path of the mobile-number request from ProfileDetailActivity. It toasts the error text, or
 * a fixed fallback message when the error or its message is null, and then drops the cached
 * number.
 */
package com.belvatro.wain.LEGA.profile;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;
import com.quararex.dna.utils.ToastUtils;

class MobileErrorListener implements ErrorCallback {

	final ProfileDetailActivity activity;

	MobileErrorListener(ProfileDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(VolleyError error) {
		if (error != null && error.getMessage() != null) {
			ToastUtils.showShort(activity.activity, error.getMessage());
		} else {
			ToastUtils.showShort(activity.activity, "请求失败");
		}
		// The preference then no longer holds a number that this request could not confirm.
		activity.prefs.remove3("mobileNum");
	}
}
