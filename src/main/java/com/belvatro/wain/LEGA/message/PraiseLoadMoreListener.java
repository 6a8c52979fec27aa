/*
 * Runs when the list's last item scrolls into view. If the activity's canLoadMore allows it, the
 * footer is shown and loadData(false) requests the next page; the response listener hides the
 * footer again.
 */
package com.belvatro.wain.LEGA.message;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PraiseLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final PraiseDynamicListActivity activity;

    PraiseLoadMoreListener(PraiseDynamicListActivity activity) {
		this.activity = activity;
	}

    public void onLastItemVisible() {
        if (this.activity.canLoadMore()) {
            this.activity.footerView.setVisibility(View.VISIBLE);
            this.activity.loadData(false);
        }
    }
}
