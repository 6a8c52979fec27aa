/*
 * Handles the answer to a message delete request for MessageActivity.
 */
package com.belvatro.wain.LEGA.message;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class MessageDeleteListener implements Response.Listener<ReturnModel> {
	final MessageActivity activity;

	MessageDeleteListener(MessageActivity messageActivity) {
		this.activity = messageActivity;
	}

	@Override
	public void onResponse(ReturnModel model) {
		if (this.activity.loadingDialog != null) {
			this.activity.loadingDialog.dismiss();
		}
		// On ReturnCode 0 the list is reloaded through refreshData. Otherwise it toasts the
		// server's Message, or the unknown-error text when the model is null.
		if (model != null && model.ReturnCode == 0) {
			this.activity.refreshData();
		} else if (model != null) {
			ToastUtils.showShort(this.activity.activity, model.Message);
		} else {
			ToastUtils.showShort(this.activity.activity,
					this.activity.activity.getString(R.string.unknow_error));
		}
	}
}
