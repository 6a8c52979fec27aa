/*
 * When the last grid cell becomes visible and canLoadMoreArticles allows it, shows the footer and
 * loads albums from the current pageOffset, passing false where the refresh path passes true.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PersonalDynamicGridLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final PersonalDynamicActivity activity;

    PersonalDynamicGridLoadMoreListener(PersonalDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        // 加载更多
        if (activity.canLoadMoreArticles()) {

            activity.footerView.setVisibility(View.VISIBLE);
            activity.loadAlbums(activity.pageOffset, false);

        }

    }
}
