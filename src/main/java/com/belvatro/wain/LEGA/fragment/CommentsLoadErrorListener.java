/*
 * Receives failures of the first-page comment request, holding the CommentsFragment that issued
 * that request.
 */
package com.belvatro.wain.LEGA.fragment;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;

class CommentsLoadErrorListener implements ErrorCallback  {
	final CommentsFragment fragment;
	
	CommentsLoadErrorListener(CommentsFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onError(VolleyError error) {
	}
}
