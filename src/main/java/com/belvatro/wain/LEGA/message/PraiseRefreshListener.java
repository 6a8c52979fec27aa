/*
 * Pull-to-refresh handler that resets paging before reloading. Setting lastId to 0 makes the
 * response replace dataList, and clearing noMoreData lets load-more requests run again.
 */
package com.belvatro.wain.LEGA.message;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PraiseRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final PraiseDynamicListActivity activity;

    PraiseRefreshListener(PraiseDynamicListActivity activity) {
		this.activity = activity;
	}

    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        this.activity.lastId = 0;
        this.activity.noMoreData = false;
        this.activity.loadData(true);
    }
}
