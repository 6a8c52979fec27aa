/*
 * Handles the reply-detail response for ReplyListActivity: it closes the loading dialog, stores
 * the detail and redraws the header, starts loading replies, and then, if a reply was waiting on
 * the detail, opens the reply popup or the login flow.
 */
package com.belvatro.wain.LEGA.dynamic;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.model.CommentModel;
import com.quararex.dna.utils.LoginUtils;
import com.quararex.dna.utils.ToastUtils;

class ReplyDetailResponseListener implements Response.Listener {
    final ReplyListActivity activity;

    ReplyDetailResponseListener(ReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object obj) {
        CommentModel commentModel = (CommentModel) obj;
        handleReplyDetailResponse(commentModel);
    }

    // 获取回复详情
    public void handleReplyDetailResponse(CommentModel commentModel) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        if (commentModel != null) {

            if (commentModel.ReturnCode == 0) {
                // detail must be set before refreshHeader and before the pending reply reads
                // ArticleId from it.
                activity.detail = commentModel.ReturnObject;
                activity.refreshHeader();

                // Uses the activity's current lastReplyId, so loading continues from whatever
                // cursor it holds.
                activity.loadReplies(activity.lastReplyId);

                // 有待处理的回复时，此处弹出回复界面
                if (activity.pendingReply) {
                    // Cleared before branching so the popup or login prompt fires at most once per
                    // pending reply.
                    activity.pendingReply = false;

                    if (!LoginUtils.isLogin(activity.activity)) {
                        LoginUtils.ptLogin(activity.activity, null);

                    } else {
                        // Passes -1 as the index; the callback reaches the activity through this
                        // listener's reference.
                        CommentDialogs.showReplyPopup(activity.activity, CommentDialogs.TYPE_REPLY,
                                activity.detail.ArticleId, activity.replyId, -1, activity.replyName, activity.showNameOnReply, new ReplyDetailCommentCallback(this));
                    }
                }

            } else {
                ToastUtils.showShort(activity.activity, commentModel.Message);
            }

        } else {
            ToastUtils.showShort(activity.activity, activity.activity.getResources().getString(R.string.unknow_error));
        }
    };
}
