/*
 * Error path for the activation-setting request: closes the loading dialog and puts a fixed error
 * string in the hint. Unlike DrawCodeErrorListener, it does not call startShaking.
 */
package com.belvatro.wain.LEGA.discover;

import com.android.volley.VolleyError;
import com.belvatro.wain.LEGA.R;
import com.quararex.dna.net.ErrorCallback;

class ActivationSettingErrorListener implements ErrorCallback {

	ActivationSettingErrorListener(ShakeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onError(VolleyError volleyError) {
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.dismiss();
		}

		fragment.hintText.setText(fragment.activity.getString(R.string.discovery_act_error));
		
	}
	
	final ShakeFragment fragment;

}
