package com.belvatro.wain.LEGA;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;
import com.quararex.dna.utils.ToastUtils;

/**
 * Error callback for the book guide request. It dismisses the loading dialog and toasts the error
 * message, or a fixed failure text when none is given.
 */
class BookGuideErrorListener implements ErrorCallback {
	
	final BookGuideActivity activity;
	BookGuideErrorListener(BookGuideActivity acti) {
		activity=acti;
	}
	@Override
	public void onError(VolleyError error) {
		
		activity.loadingDialog.dismiss();
		if (error != null && error.getMessage() != null) {
			ToastUtils.showShort(activity.activity, error.getMessage());
		} else {
			ToastUtils.showShort(activity.activity, "请求失败");
		}
	}
}
