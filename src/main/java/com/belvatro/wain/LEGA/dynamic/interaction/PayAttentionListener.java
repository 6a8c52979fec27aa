/*
 * Completes a DynamicActions.payAttention request, which is only sent for a nonzero id: the reply
 * is cast to ReturnModel, the request's loading dialog is dismissed, and the optional callback
 * receives the reply.
 */
package com.belvatro.wain.LEGA.dynamic.interaction;

import com.android.volley.Response;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.widgets.LoadingDialog;

class PayAttentionListener implements Response.Listener
{
	final DynamicActions owner;
	private final LoadingDialog loadingDialog;
	private final DynamicActions.ResultCallback callback;

	PayAttentionListener(DynamicActions owner, LoadingDialog loadingDialog,
			DynamicActions.ResultCallback callback)
	{
		this.owner = owner;
		this.loadingDialog = loadingDialog;
		this.callback = callback;
	}

	@Override
	public void onResponse(Object rsp)
	{
		handleResult((ReturnModel) rsp);
	}

	public void handleResult(ReturnModel rsp)
	{
		loadingDialog.dismiss();
		if (callback != null)
			callback.onResult(rsp);
	}

}
