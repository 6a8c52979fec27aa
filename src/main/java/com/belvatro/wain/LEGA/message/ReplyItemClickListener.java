/*
 * Item click listener holding the ReplyDynamicListActivity it was built for; its onItemClick takes
 * no action for any item.
 */
package com.belvatro.wain.LEGA.message;

import android.view.View;
import android.widget.AdapterView;

class ReplyItemClickListener implements AdapterView.OnItemClickListener {
	final ReplyDynamicListActivity activity;

	ReplyItemClickListener(ReplyDynamicListActivity replyDynamicListActivity) {
		this.activity = replyDynamicListActivity;
	}

	public void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
	}
}
