package com.belvatro.wain.LEGA.dynamic;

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
            activity.footerView.setVisibility(0);
            activity.loadFriends(activity.fromType, activity.pageIndex, false);
        }
    }
}
