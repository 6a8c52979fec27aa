/*
 * Pull-to-refresh callback for NewsSearchActivity whose onRefresh is empty, so pulling the list
 * starts no request from here.
 */
package com.belvatro.wain.LEGA;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class NewsSearchRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final NewsSearchActivity activity;

    NewsSearchRefreshListener(NewsSearchActivity newssearchactivity) {
        activity = newssearchactivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
    }
}
