/*
 * When the last reply row becomes visible and canLoadMore allows it, shows the loading footer and
 * fetches replies from lastReplyId; the response handler hides the footer again.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ReplyListLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {

    final ReplyListActivity activity;

    ReplyListLoadMoreListener(ReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {

        // 加载更多
        if (activity.canLoadMore()) {
            activity.loadingFooter.setVisibility(View.VISIBLE);
            activity.loadReplies(activity.lastReplyId);

        }

    }
}
