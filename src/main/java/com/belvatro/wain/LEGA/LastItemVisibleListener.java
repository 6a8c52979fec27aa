package com.belvatro.wain.LEGA;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LastItemVisibleListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final GameDetailActivity activity;

    LastItemVisibleListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {

        if (activity.canLoadMore()) {
            activity.footLoadingLayout.setVisibility(View.VISIBLE);

            if (activity.useLocalCount) {
                activity.loadComments(activity.pageSize * activity.pageIndex);
            } else {
                activity.loadMoreComments();
            }

        }
    }
}
