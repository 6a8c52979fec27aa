package com.belvatro.wain.LEGA.fragment;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

// gridview滚动到底部
class LastItemVisibleListener implements
		PullToRefreshBase.OnLastItemVisibleListener {

	final NewsGridFragment owner;

	LastItemVisibleListener(NewsGridFragment ownerRef) {
		owner = ownerRef;
	}

	@Override
	public void onLastItemVisible() {
		if (owner.canLoadMore()) {
			owner.footLoading.setVisibility(View.VISIBLE);
			// Cleared before the request so further bottom hits are refused by canLoadMore until
			// responseReady is set again.
			owner.responseReady = false;
			owner.loadPage(owner.pageIndex, false);
		}
	}

}
