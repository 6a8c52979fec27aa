/*
 * On pull-to-refresh, resets pageIndex to 1 and reloads page 1 for fromType.
 * FriendListResponseListener then clears the old friends, because the page it receives is 1.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FriendListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final FriendListActivity activity;

    FriendListRefreshListener(FriendListActivity friendlistactivity) {
        super();
        activity = friendlistactivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
        activity.pageIndex = 1;
        activity.loadFriends(activity.fromType, 1, true);
    }
}
