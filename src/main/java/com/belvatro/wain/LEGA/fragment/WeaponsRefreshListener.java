/*
 * Handles pull-up at the end of the equipment grid by loading the next page of the current
 * category only while hasMore is set; pull-down does nothing.
 */
package com.belvatro.wain.LEGA.fragment;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class WeaponsRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {
	final WeaponsFragment fragment;

	WeaponsRefreshListener(WeaponsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		if (fragment.hasMore) {
			fragment.loadData(fragment.categoryId);
		}
	}
}
