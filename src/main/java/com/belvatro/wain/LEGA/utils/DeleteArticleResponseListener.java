/*
 * Handles the server reply to DynamicApi.deleteArticle. It closes the loading dialog shown for
 * that request, then hands the reply, cast to ReturnModel, to the caller's callback when one was
 * given.
 */
package com.belvatro.wain.LEGA.utils;

import com.android.volley.Response;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.widgets.LoadingDialog;

class DeleteArticleResponseListener implements Response.Listener {

	private final DynamicApi.ResultCallback callback;
	private final LoadingDialog dialog;
	final DynamicApi outer;

	DeleteArticleResponseListener(DynamicApi outer, LoadingDialog dialog, DynamicApi.ResultCallback callback) {
		this.outer = outer;
		this.dialog = dialog;
		this.callback = callback;
	}


	@Override
	public void onResponse(Object response) {
		handleResponse((ReturnModel) response);
	}

	public void handleResponse(ReturnModel model) {
		dialog.dismiss();
		if (callback != null)
			callback.onResult(model);
	}
}
