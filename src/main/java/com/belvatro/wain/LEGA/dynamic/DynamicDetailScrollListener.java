/*
 * Loads the next page of the activity's default section when scrolling stops with the last
 * position in view.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;
import android.widget.AbsListView;

class DynamicDetailScrollListener implements AbsListView.OnScrollListener {

    final DynamicDetailActivity activity;

    DynamicDetailScrollListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 滑动到底部时加载下一页
        if (scrollState == SCROLL_STATE_IDLE && activity.loadFinished
                && view.getLastVisiblePosition() >= view.getCount() - 1) {
            // Clearing loadFinished first keeps later idle events from sending another request
            // until the flag is true again. The footer shows while the page loads, keyed by that
            // section's last id.
            activity.loadFinished = false;
            activity.footerView.setVisibility(View.VISIBLE);
            activity.loadPage(activity.defaultSection, activity.getLastId(activity.defaultSection), false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
