/*
 * When the list's last item comes into view and shouldLoadMore allows it, shows the footer loading
 * view and requests the page held in pageIndex; the response listener hides the footer again.
 */
package com.belvatro.wain.LEGA;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NewsSearchLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final NewsSearchActivity activity;

    NewsSearchLastItemListener(NewsSearchActivity newssearchactivity) {
        activity = newssearchactivity;
    }

    @Override
    public void onLastItemVisible() {
        if (activity.shouldLoadMore()) {
            activity.footLoadingLayout.setVisibility(View.VISIBLE);
            activity.loadNews(activity.pageIndex, false);
        }
    }
}
