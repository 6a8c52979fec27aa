/*
 * Runs after a reply sent from the detail flow succeeds, updating the owner's ReplyListActivity:
 * the reply count rises, header and adapter are redrawn, and short threads are reloaded first.
 */
package com.belvatro.wain.LEGA.dynamic;

import com.belvatro.wain.LEGA.dynamic.model.BaseComment;

class ReplyDetailCommentCallback implements CommentDialogs.ReplyCallback {
    final ReplyDetailResponseListener owner;

    ReplyDetailCommentCallback(ReplyDetailResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void onReplySuccess(int type, int index, BaseComment reply) {
        if (reply != null) {

            // 回复数少于10时重新拉取回复列表
            if (owner.activity.detail.ReplyCount < 10) {
                // The count is read before the increment: 9 triggers a reload from cursor 0 and
                // becomes 10, while 10 or more only rises by one.
                owner.activity.lastReplyId = 0l;
                owner.activity.replies.clear();
                owner.activity.loadReplies(owner.activity.lastReplyId);
            }

            owner.activity.detail.ReplyCount++;
            owner.activity.refreshHeader();
            owner.activity.adapter.notifyDataSetChanged();

        }
    }
}
