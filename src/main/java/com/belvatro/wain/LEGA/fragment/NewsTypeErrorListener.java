package com.belvatro.wain.LEGA.fragment;

import android.view.View;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;
import com.quararex.dna.utils.ToastUtils;

/**
 * Shows the error message, or a fixed fallback text when the error or its message is null.
 */
class NewsTypeErrorListener implements ErrorCallback {
	final NewsCategoryFragment owner;

	NewsTypeErrorListener(NewsCategoryFragment ownerRef) {
		owner = ownerRef;
	}

	@Override
	public void onError(VolleyError error) {
		if (error != null && error.getMessage() != null) {
			ToastUtils.showShort(owner.activity, error.getMessage());
		} else {
			ToastUtils.showShort(owner.activity, "请求失败");
		}

		// The retry button appears only while no categories are loaded. With categories on screen
		// the error is only a toast.
		if (owner.categories == null || owner.categories.size() <= 0) {
			owner.refreshButton.setVisibility(View.VISIBLE);
			owner.refreshButton.setOnClickListener(new RetryClickListener(this));
		}
	}
}
