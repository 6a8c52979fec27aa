/*
 * Pull-to-refresh on the favorites list restarts paging: the counter is reset to 1 and page 1 of
 * the current tab is fetched with the reload flag set.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CollectListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final CollectListActivity activity;

    CollectListRefreshListener(CollectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.page = 1;
        activity.loadFavorites(activity.tabType, 1, true);
    }
}
