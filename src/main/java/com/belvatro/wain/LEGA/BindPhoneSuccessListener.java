/*
 * Success callback for the phone-binding request; it closes the loading dialog and acts on the
 * nested return codes.
 */
package com.belvatro.wain.LEGA;

import android.app.Activity;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.model.UserMoblie;
import com.quararex.dna.utils.ToastUtils;

class BindPhoneSuccessListener implements Response.Listener {
	final BindPhoneActivity activity;
	BindPhoneSuccessListener(BindPhoneActivity acti){
		activity=acti;
	}

	@Override
	public void onResponse(Object response) {
		// Casts without a check, so the request must be set up to deliver a UserMoblie, or this
		// throws ClassCastException.
		processBindResult((UserMoblie) response);
	}
	
	public void processBindResult(UserMoblie userMobile) {
		
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}

		// An outer ReturnCode of 0 means the call itself worked; a null response or any other
		// outer code only closes the dialog, with no toast.
		if (userMobile != null && userMobile.ReturnCode == 0) {			
			UserMoblie.Model userMoblieModel = userMobile.ReturnObject;
			// An inner ReturnCode above zero counts as bound: ReturnMessage is saved under
			// mobileNum, a success toast shows, and RESULT_OK goes back to the caller. Otherwise a
			// non-empty ReturnMessage is shown, or else a generic failure.
			if (userMoblieModel != null && userMoblieModel.ReturnCode > 0) {
				activity.prefs.putString3("mobileNum", userMoblieModel.ReturnMessage);
				ToastUtils.showShort(activity, "绑定成功");
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			} else if(userMoblieModel != null && userMoblieModel.ReturnMessage != null && !userMoblieModel.ReturnMessage.equals("")) {
				ToastUtils.showShort(activity, userMoblieModel.ReturnMessage);
			} else {
				ToastUtils.showShort(activity.activity, "绑定失败");
			}
		} 
	}
}
