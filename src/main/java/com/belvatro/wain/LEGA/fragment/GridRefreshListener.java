package com.belvatro.wain.LEGA.fragment;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

// gridview刷新
class GridRefreshListener implements
		PullToRefreshBase.OnRefreshListener<GridView> {

	final NewsGridFragment owner;

	GridRefreshListener(NewsGridFragment ownerRef) {
		owner = ownerRef;
	}

	/**
	 * Pull-to-refresh always reloads from page 1, without the loading dialog.
	 */
	@Override
	public void onRefresh(PullToRefreshBase<GridView> refreshView) {
		owner.loadPage(1, false);
	}

}
