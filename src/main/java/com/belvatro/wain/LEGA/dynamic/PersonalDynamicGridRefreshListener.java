/*
 * Pull-to-refresh on the album grid resets pageOffset to 0 and empties albums before loading again
 * with true, so results are not appended to stale cells.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PersonalDynamicGridRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {

    final PersonalDynamicActivity activity;

    PersonalDynamicGridRefreshListener(PersonalDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<GridView> refreshView) {
        activity.pageOffset = 0;
        activity.albums.clear();

        activity.loadAlbums(activity.pageOffset, true);

    }
}
