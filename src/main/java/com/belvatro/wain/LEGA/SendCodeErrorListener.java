package com.belvatro.wain.LEGA;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;
import com.quararex.dna.utils.ToastUtils;

/**
 * Error callback for the send-code request. It toasts the error message, or a fixed failure text
 * when none is given, and leaves the code button and loading dialog unchanged.
 */
class SendCodeErrorListener implements ErrorCallback {
	final BindPhoneActivity activity;
	SendCodeErrorListener (BindPhoneActivity acti){
		activity=acti;
	}
	@Override
	public void onError(VolleyError error) {
		if (error != null && error.getMessage() != null) {
			ToastUtils.showShort(activity.activity, error.getMessage());		
		} else {
			ToastUtils.showShort(activity.activity, "请求失败");	
		}		
	}
}
