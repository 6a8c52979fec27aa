/*
 * Pull-to-refresh on the article list resets timestamp to 0 and clears articles before calling
 * loadArticles with true, so the list is rebuilt rather than appended to.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PersonalDynamicRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final PersonalDynamicActivity activity;

    PersonalDynamicRefreshListener(PersonalDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

        activity.timestamp = 0;
        activity.articles.clear();

        activity.loadArticles(activity.timestamp, true);

    }
}
