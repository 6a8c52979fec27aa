/*
 * Handles the reply to a draw or purchase request for ShakeFragment. It closes the fragment's
 * loading dialog, shows the server message in the hint text when there is one, and starts the
 * shake sensor again.
 */
package com.belvatro.wain.LEGA.discover;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.discover.model.ActivationModel;

class ActivationResponseListener implements
		Response.Listener {

	ActivationResponseListener(ShakeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object s) {
		ActivationModel activationModel = (ActivationModel) s;
		handleActivationModel(activationModel);
	}

	/**
	 * Can also be called directly. A null model or a null Message leaves the hint text unchanged,
	 * but shaking restarts in every case so the user can try again.
	 */
	public void handleActivationModel(ActivationModel activationModel) {
		if (fragment.loadingDialog != null) {
			fragment.loadingDialog.dismiss();
		}

		if (activationModel != null && activationModel.Message != null) {
			fragment.hintText.setText(activationModel.Message);
		}

		fragment.startShaking();
	}

	final ShakeFragment fragment;

}
