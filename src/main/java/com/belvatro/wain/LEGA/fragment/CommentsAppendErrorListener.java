/*
 * Receives failures of the request that appends a further page of comments, holding the
 * CommentsFragment that issued that request.
 */
package com.belvatro.wain.LEGA.fragment;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;

class CommentsAppendErrorListener implements ErrorCallback {
	final CommentsFragment fragment;

	CommentsAppendErrorListener(CommentsFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onError(VolleyError error) {
	}
}
