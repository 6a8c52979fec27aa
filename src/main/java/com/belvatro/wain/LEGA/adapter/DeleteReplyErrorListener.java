/*
 * Error callback given to the delete-reply request built in CommentAdapter.deleteReply; it keeps
 * the owning adapter and takes no action on an error.
 */
package com.belvatro.wain.LEGA.adapter;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;

class DeleteReplyErrorListener implements ErrorCallback {
	final CommentAdapter owner;

	DeleteReplyErrorListener(CommentAdapter owner) {
		this.owner = (owner);
	}

	@Override
	public void onError(VolleyError error) {
	
	}
}
