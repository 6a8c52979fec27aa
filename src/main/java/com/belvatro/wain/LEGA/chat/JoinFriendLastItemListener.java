/*
 * Loads the friends page at activity.page when the last list item comes into view and canLoadMore
 * allows it, showing the footer view first.
 */
package com.belvatro.wain.LEGA.chat;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class JoinFriendLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final JoinFriendActivity activity;

    JoinFriendLastItemListener(JoinFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        if (activity.canLoadMore()) {
            activity.footerView.setVisibility(View.VISIBLE);
            activity.loadFriends(activity.page, false);
        }
    }
}
