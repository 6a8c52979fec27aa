/*
 * Starts a new friend search by storing the keyword, dropping the current friends and selections,
 * and loading page 1 for fromType. Cancel and clear do nothing.
 */
package com.belvatro.wain.LEGA.dynamic;

import com.belvatro.wain.LEGA.widgets.SearchBarView;

class FriendSearchListener implements SearchBarView.SearchBarListener {
    final FriendListActivity activity;

    FriendSearchListener(FriendListActivity friendlistactivity) {
        super();
        activity = friendlistactivity;
    }

    @Override
    public void onSearch(String s) {
        activity.keyword = s;
        activity.friends.clear();
        // FriendSelectConfirmListener reads these ids as indices into friends, so they are cleared
        // along with the list they point into.
        activity.selectedIds.clear();
        activity.loadFriends(activity.fromType, 1, true);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onClear() {
    }
}
