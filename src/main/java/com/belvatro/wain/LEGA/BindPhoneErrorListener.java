/*
 * Error callback for the phone-binding request. It dismisses the loading dialog if there is one,
 * then toasts the error's message, or a fixed failure text when the error or its message is null.
 */
package com.belvatro.wain.LEGA;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;
import com.quararex.dna.utils.ToastUtils;

class BindPhoneErrorListener implements ErrorCallback {
	final BindPhoneActivity activity;
	BindPhoneErrorListener (BindPhoneActivity acti){
		activity=acti;
	}
	@Override
	public void onError(VolleyError error) {
		if (activity.loadingDialog != null) {			
			activity.loadingDialog.dismiss();			
		}
		if (error != null && error.getMessage() != null) {
			ToastUtils.showShort(activity.activity, error.getMessage());
		} else {
			ToastUtils.showShort(activity.activity, "请求失败");
		}
	}
}
