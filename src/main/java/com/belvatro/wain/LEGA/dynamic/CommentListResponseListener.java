/*
 * Handles one page of replies returned for ReplyListActivity: it ends the pull-to-refresh state,
 * hides the loading footer, and either appends the page and advances the paging cursor or marks
 * the list as exhausted.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.model.CommentListModel;
import com.quararex.dna.utils.ToastUtils;

class CommentListResponseListener implements Response.Listener {
    final ReplyListActivity activity;

    CommentListResponseListener(ReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object obj) {
        // Unchecked cast: the request must be made with CommentListModel as its response class.
        CommentListModel appArticleCommentListModel = (CommentListModel) obj;
        handleCommentListResponse(appArticleCommentListModel);
    }


    // 获取回复列表
    public void handleCommentListResponse(CommentListModel appArticleCommentListModel) {
        // Runs before any branch so a failed or empty load still stops the refresh indicator and
        // hides the footer.
        activity.refreshListView.onRefreshComplete();

        activity.hasLoaded = true;
        activity.loadingFooter.setVisibility(View.GONE);

        if (appArticleCommentListModel != null) {
            if (appArticleCommentListModel.ReturnCode == 0) {
                if (appArticleCommentListModel.ReturnObject != null && appArticleCommentListModel.ReturnObject.size() > 0) {
                    // The last item's ReplyId becomes the cursor for the next loadReplies call; a
                    // page ending in reply 57 makes the next request start from 57.
                    activity.lastReplyId = appArticleCommentListModel.ReturnObject.get(appArticleCommentListModel.ReturnObject.size() - 1).ReplyId;
                    activity.replies.addAll(appArticleCommentListModel.ReturnObject);
                    activity.adapter.notifyDataSetChanged();
                } else {
                    // An empty page, a non-zero ReturnCode or a null model each set noMore; only a
                    // non-empty success leaves it unchanged.
                    activity.noMore = true;
                }

            } else {
                activity.noMore = true;
                ToastUtils.showShort(activity.activity, appArticleCommentListModel.Message);
            }
        } else {
            activity.noMore = true;
            ToastUtils.showShort(activity.activity, activity.activity.getString(R.string.unknow_error));
        }

    }
}
