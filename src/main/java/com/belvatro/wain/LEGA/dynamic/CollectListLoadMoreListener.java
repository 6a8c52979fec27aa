/*
 * When the last row of the favorites list comes into view, fetches the next page for the current
 * tab, but only if the activity says more can be loaded.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CollectListLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final CollectListActivity activity;

    CollectListLoadMoreListener(CollectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        if (activity.shouldLoadMore()) {
            // The footer is shown before the request starts, and the stored page is passed
            // unchanged because this listener never advances it.
            activity.loadingFooter.setVisibility(View.VISIBLE);
            activity.loadFavorites(activity.tabType, activity.page, false);
        }
    }
}
