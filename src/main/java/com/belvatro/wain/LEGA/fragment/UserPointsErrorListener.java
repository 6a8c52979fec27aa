package com.belvatro.wain.LEGA.fragment;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;
import com.quararex.dna.utils.ToastUtils;

class UserPointsErrorListener implements ErrorCallback {
	final SideMenuFragment owner;

	UserPointsErrorListener(SideMenuFragment ownerRef) {
		owner = ownerRef;
	}

	@Override
	public void onError(VolleyError error) {
		// Shows the error's own message, or a fixed text when there is none. Then it shows the
		// score cached in userInfo, if there is one.
		if (error != null && error.getMessage() != null) {
			ToastUtils.showShort(owner.activity, error.getMessage());
		} else {
			ToastUtils.showShort(owner.activity, "请求失败");
		}
		if (owner.userInfo != null) {
			owner.scoreText.setText(String.format("玛法荣誉点：%s",
					owner.userInfo.Score));
		}
	}
}
