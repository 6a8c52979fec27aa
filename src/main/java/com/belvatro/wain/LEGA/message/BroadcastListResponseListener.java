/*
 * Volley listener that fills MessageActivity's broadcast list from a response and ends the
 * pull-to-refresh.
 */
package com.belvatro.wain.LEGA.message;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.message.model.BroadcastListModel;
import com.quararex.dna.utils.ToastUtils;

class BroadcastListResponseListener implements Response.Listener<BroadcastListModel> {
	final MessageActivity activity;

	BroadcastListResponseListener(MessageActivity messageActivity) {
		this.activity = messageActivity;
	}

	@Override
	public void onResponse(BroadcastListModel model) {
		handleModel(model);
	}

	/**
	 * Can also be called directly. The dialog and the refresh indicator are closed first, whatever
	 * the outcome.
	 */
	public void handleModel(BroadcastListModel model) {
		if (this.activity.loadingDialog != null) {
			this.activity.loadingDialog.dismiss();
		}
		this.activity.refreshListView.onRefreshComplete();
		if (model != null) {
			// ReturnCode 0 replaces the whole list, so a null ReturnObject leaves it empty. Any
			// other code toasts the server's Message and keeps the old items.
			if (model.ReturnCode == 0) {
				this.activity.broadcasts.clear();
				if (model.ReturnObject != null) {
					this.activity.broadcasts.addAll(model.ReturnObject);
				}
				this.activity.adapter.notifyDataSetChanged();
			} else {
				ToastUtils.showShort(this.activity.activity, model.Message);
			}
		} else {
			ToastUtils.showShort(this.activity.activity,
					this.activity.activity.getString(R.string.unknow_error));
		}
	}
}
