/*
 * Handles a failed network request by showing the Volley error's message as a short toast.
 */
package com.belvatro.wain.LEGA.adapter;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;
import com.quararex.dna.utils.ToastUtils;

class DeleteReplyErrorListener implements ErrorCallback {
	/**
	 * Its activity field supplies the context for the toast.
	 */
	final CommentAdapter owner;

	DeleteReplyErrorListener(CommentAdapter owner) {
		this.owner = (owner);
	}

	@Override
	public void onError(VolleyError error) {
		ToastUtils.showShort(owner.activity, error.getMessage());
	}
}
