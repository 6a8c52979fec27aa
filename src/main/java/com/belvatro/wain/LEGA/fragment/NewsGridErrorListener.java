package com.belvatro.wain.LEGA.fragment;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;

/**
 * On failure only responseReady is set; the list, dialog and paging state stay as they were.
 */
class NewsGridErrorListener implements ErrorCallback {
	final NewsGridFragment owner;

	NewsGridErrorListener(NewsGridFragment ownerRef) {
		owner = ownerRef;
	}

	@Override
	public void onError(VolleyError error) {
		owner.responseReady = true;
	}
}
