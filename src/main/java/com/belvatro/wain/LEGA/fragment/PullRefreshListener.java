/*
 * Pull-down resets the activity's page index and then loads, so loading restarts from the first
 * page; pull-up loads the next page without resetting.
 */
package com.belvatro.wain.LEGA.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2 {
	final MonsterActivity activity;
	PullRefreshListener(MonsterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		activity.resetPageIndex();
		activity.loadNextPage();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		activity.loadNextPage();
	}

}
