/*
 * When the last row of the topic list becomes visible and more can load, shows the footer and
 * requests the stored page. TopicListResponseListener advances the page counter after each reply.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TopicListLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final TopicListActivity activity;

    TopicListLoadMoreListener(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        if (activity.canLoadMore()) {
            activity.loadingFooter.setVisibility(View.VISIBLE);
            activity.loadTopics(activity.page, false);
        }
    }
}
