/*
 * Pull-to-refresh on the reply list resets the cursor to 0 and clears the loaded replies before
 * requesting them again, so the new page is not appended to old rows.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ReplyListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final ReplyListActivity activity;

    ReplyListRefreshListener(ReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {

        // 下拉刷新
        activity.lastReplyId = 0;
        activity.replies.clear();

        activity.loadReplies(activity.lastReplyId);
    }
}
