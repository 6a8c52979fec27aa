/*
 * Pull-to-refresh restarts the topic feed. The cursor is reset to 0, the shown articles are
 * dropped and loading starts again with the reload flag set.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class TopicDynamicRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final TopicDynamicActivity activity;

    TopicDynamicRefreshListener(TopicDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.lastTs = 0;
        activity.articles.clear();
        activity.loadArticles(activity.lastTs, true);
    }
}
