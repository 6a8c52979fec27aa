/*
 * Pull-to-refresh handler for the reply list. It puts lastId back to 0 and clears noMoreData
 * before calling loadData(true), so the response replaces dataList and later load-more calls are
 * allowed again.
 */
package com.belvatro.wain.LEGA.message;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ReplyRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final ReplyDynamicListActivity activity;

	ReplyRefreshListener(ReplyDynamicListActivity replyDynamicListActivity) {
		this.activity = replyDynamicListActivity;
	}

	public void onRefresh(
			com.handmark.pulltorefresh.library.PullToRefreshBase<ListView> refreshView) {
		this.activity.lastId = 0;
		this.activity.noMoreData = false;
		this.activity.loadData(true);
	}
}
