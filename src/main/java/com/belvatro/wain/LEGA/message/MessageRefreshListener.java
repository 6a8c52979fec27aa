/*
 * Pull-to-refresh callback for a ListView that sends every refresh gesture to the owning
 * MessageActivity's refreshData and keeps no state of its own.
 */
package com.belvatro.wain.LEGA.message;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MessageRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final MessageActivity activity;

	MessageRefreshListener(MessageActivity messageActivity) {
		this.activity = messageActivity;
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.refreshData();
	}
}
