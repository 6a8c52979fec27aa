/*
 * When the last row becomes visible and the activity allows more, loads topic articles after the
 * stored timestamp cursor, with the reload flag off.
 */
package com.belvatro.wain.LEGA.dynamic;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TopicDynamicLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final TopicDynamicActivity activity;

    TopicDynamicLoadMoreListener(TopicDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        if (activity.canLoadMore()) {
            activity.loadArticles(activity.lastTs, false);
        }
    }
}
