/*
 * Pull-to-refresh handler for the friend list that restarts paging from page 1.
 */
package com.belvatro.wain.LEGA.chat;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class JoinFriendRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final JoinFriendActivity activity;

    JoinFriendRefreshListener(JoinFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Page and allLoaded are reset before the load so later last-item loads resume from the
        // start.
        activity.page = 1;
        activity.allLoaded = false;
        activity.loadFriends(1, true);
    }
}
