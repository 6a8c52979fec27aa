/*
 * Success callback for the send-code request; it decides from the return codes whether the code
 * button becomes usable again.
 */
package com.belvatro.wain.LEGA;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.model.UserMoblie;
import com.quararex.dna.utils.ToastUtils;

class SendCodeResponseListener implements Response.Listener {
	final BindPhoneActivity activity;
	SendCodeResponseListener(BindPhoneActivity acti){
		activity=acti;
	}
	@Override
	public void onResponse(Object response) {	
		processSendCodeResult((UserMoblie)response);
	}
	
	public void processSendCodeResult(UserMoblie userMobile) {
		
		if (userMobile != null && userMobile.ReturnCode == 0) {
			UserMoblie.Model userMoblieModel = userMobile.ReturnObject;
			if (userMoblieModel != null) {
				// An inner ReturnCode of 1 means the code went out, so the button stays disabled;
				// any other code re-enables it, and ReturnMessage is shown in both cases.
				if (userMoblieModel.ReturnCode != 1) {
					activity.setCodeButtonState(true);
				}
				ToastUtils.showShort(activity, userMoblieModel.ReturnMessage);
			} else {
				ToastUtils.showShort(activity.activity, "获取失败");
			}
		} else {
			// A null response or a non-zero outer code re-enables the button; the outer Message is
			// shown only when present.
			activity.setCodeButtonState(true);
			if (userMobile != null && userMobile.Message != null) {
				ToastUtils.showShort(activity, userMobile.Message);
			}
		}
	}
}
