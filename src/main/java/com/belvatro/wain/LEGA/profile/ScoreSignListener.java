/*
 * Success path of a sign request from PersonalScoreActivity. It closes the loading dialog, toasts
 * the server message on a nonzero code, and stores any returned data before redrawing.
 */
package com.belvatro.wain.LEGA.profile;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.quararex.dna.model.SignModel;
import com.quararex.dna.utils.ToastUtils;

class ScoreSignListener implements Response.Listener<SignModel> {

	final PersonalScoreActivity activity;

	ScoreSignListener(PersonalScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(SignModel response) {
		handleSign(response);
	}

	public void handleSign(SignModel model) {
		activity.loadingDialog.dismiss();
		if (model != null) {
			// A nonzero ReturnCode only adds a toast; a ReturnObject in the same reply is still
			// stored and shown.
			if (model.ReturnCode != 0) {
				ToastUtils.showShort(activity.activity, model.Message);
			}
			if (model.ReturnObject != null) {
				activity.signData = model.ReturnObject;
				activity.refreshViews();
			}

		} else {
			// A null reply shows the generic unknow_error string.
			ToastUtils.showShort(activity.activity, activity.activity.getString(R.string.unknow_error));
		}
	}
}
