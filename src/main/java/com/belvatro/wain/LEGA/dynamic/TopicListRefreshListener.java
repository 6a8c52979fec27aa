/*
 * Pull-to-refresh reloads topics from page 1. The response listener clears the old topics when it
 * gets a page-1 reply, so the list is rebuilt rather than appended.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TopicListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final TopicListActivity activity;

    TopicListRefreshListener(TopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.page = 1;
        activity.loadTopics(activity.page, false);
    }
}
