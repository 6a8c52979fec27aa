/*
 * Load-more trigger for the reply list. When the last row becomes visible and canLoadMore agrees,
 * the footer is shown and loadData(false) fetches the next page.
 */
package com.belvatro.wain.LEGA.message;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ReplyLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final ReplyDynamicListActivity activity;

	ReplyLoadMoreListener(ReplyDynamicListActivity replyDynamicListActivity) {
		this.activity = replyDynamicListActivity;
	}

	public void onLastItemVisible() {
		if (this.activity.canLoadMore()) {
			this.activity.footerView.setVisibility(View.VISIBLE);
			this.activity.loadData(false);
		}
	}
}
