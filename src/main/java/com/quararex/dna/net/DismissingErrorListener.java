/*
 * Error listener used by dispatchRequest. The dialog is closed first in every case; a callback
 * gets toFriendlyError's mapped message instead of the raw Volley error, and without one
 * handleError shows a toast and may start a login.
 */
package com.quararex.dna.net;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quararex.dna.widgets.LoadingDialog;

class DismissingErrorListener implements Response.ErrorListener {

	private final LoadingDialog dialog;
	private final ErrorCallback callback;
	private final Context context;

	DismissingErrorListener(LoadingDialog dialog, ErrorCallback listener, Context context) {
		this.dialog = dialog;
		this.callback = listener;
		this.context = context;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		if (dialog != null) {
			dialog.dismiss();
		}
		if (callback != null) {
			callback.onError(RequestHelper.toFriendlyError(error));
		} else {
			RequestHelper.handleError(error, dialog, context);
		}
	}
}
