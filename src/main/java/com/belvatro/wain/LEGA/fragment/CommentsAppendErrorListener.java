/*
 * Handles a failed request for more comments by ending the list's refresh, marking loading
 * finished, hiding the loading footer and showing the error message as a short toast.
 */
package com.belvatro.wain.LEGA.fragment;

import android.view.View;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;
import com.quararex.dna.utils.ToastUtils;

class CommentsAppendErrorListener implements ErrorCallback {
	final CommentsFragment fragment;

	CommentsAppendErrorListener(CommentsFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onError(VolleyError error) {
		fragment.listView.onRefreshComplete();
		fragment.loadCompleted = true;
		// Steps the page counter back by one, which the load listener does not do.
		fragment.page--;
		fragment.loadingFooter.setVisibility(View.GONE);
		ToastUtils.showShort(fragment.activity, error.getMessage());
	}
}
