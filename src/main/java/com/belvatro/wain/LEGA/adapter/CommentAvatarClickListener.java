/*
 * Click listener that CommentAdapter sets on each comment row's avatar; it keeps the owning
 * adapter, and a click takes no action.
 */
package com.belvatro.wain.LEGA.adapter;

import android.view.View;

class CommentAvatarClickListener implements View.OnClickListener {
	final CommentAdapter owner;

	CommentAvatarClickListener(CommentAdapter owner) {
		this.owner = (owner);
	}

	@Override
	public void onClick(View v) {
	}
}
