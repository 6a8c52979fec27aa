/*
 * When the last row of FriendListActivity's list becomes visible and checkNoMoreData returns true,
 * shows the footer and requests page pageIndex for the current fromType. It passes false as
 * loadFriends' last argument, where a refresh passes true.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FriendListLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final FriendListActivity activity;

    FriendListLoadMoreListener(FriendListActivity friendlistactivity) {
        super();
        activity = friendlistactivity;
    }

    @Override
    public void onLastItemVisible() {
        boolean noMoreData = activity.checkNoMoreData();
        if (noMoreData) {
            activity.footerView.setVisibility(View.VISIBLE);
            activity.loadFriends(activity.fromType, activity.pageIndex, false);
        }
    }
}
