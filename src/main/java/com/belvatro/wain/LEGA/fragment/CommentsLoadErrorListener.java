/*
 * Handles a failed comments request by marking loading finished, ending the list's refresh, hiding
 * the loading footer and showing the error message as a short toast.
 */
package com.belvatro.wain.LEGA.fragment;

import android.view.View;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;
import com.quararex.dna.utils.ToastUtils;

class CommentsLoadErrorListener implements ErrorCallback  {
	final CommentsFragment fragment;
	
	CommentsLoadErrorListener(CommentsFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onError(VolleyError error) {
		// Unlike the append listener, this leaves the page counter unchanged.
		fragment.loadCompleted = true;
		fragment.listView.onRefreshComplete();
		fragment.loadingFooter.setVisibility(View.GONE);
		ToastUtils.showShort(fragment.activity, error.getMessage());
	}
}
