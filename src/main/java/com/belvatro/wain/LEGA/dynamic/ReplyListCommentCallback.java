/*
 * Updates ReplyListActivity after a comment or reply succeeds: the count rises and header and
 * adapter are redrawn, with a full reload first when the thread held fewer than 10 replies.
 */
package com.belvatro.wain.LEGA.dynamic;

import com.belvatro.wain.LEGA.dynamic.model.BaseComment;

class ReplyListCommentCallback implements CommentDialogs.ReplyCallback {

    final ReplyListActivity activity;

    ReplyListCommentCallback(ReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReplySuccess(int type, int index, BaseComment reply) {
        if (reply != null) {

            // 回复数少于10时重新拉取回复列表
            if (activity.detail.ReplyCount < 10) {
                // With 3 replies, say, the list is cleared and reloaded from cursor 0, and the
                // count becomes 4.
                activity.lastReplyId = 0l;
                activity.replies.clear();
                activity.loadReplies(activity.lastReplyId);
            }

            activity.detail.ReplyCount++;
            activity.refreshHeader();
            activity.adapter.notifyDataSetChanged();

        }
    }
}
