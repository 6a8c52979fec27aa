package com.belvatro.wain.LEGA;

import android.view.View;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.model.Comments;
import com.quararex.dna.utils.ToastUtils;

class CommentsLoadListener implements Response.Listener {
    final GameDetailActivity activity;

    CommentsLoadListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleComments((Comments) response);
    }

    public void handleComments(Comments comments) {

        activity.loadCompleted = true;
        activity.useLocalCount = false;
        if (comments == null) {
            ToastUtils.showShort(activity.activity, activity.resourceStrings.getString("toast_message"));
            activity.requestDataEmpty = true;
        } else {
            if (comments.ReturnObject != null) {

                activity.footLoadingLayout.setVisibility(View.GONE);
                activity.localOffset = 0;
                activity.comments = comments.ReturnObject;

                activity.commentAdapter.setComments(activity.comments);
                activity.commentAdapter.setReplyTarget(activity.type, activity.articleId);

                activity.commentAdapter.setHideEmptyHint(false);

                activity.commentAdapter.notifyDataSetChanged();
                if (comments.ReturnObject.size() == 0) {
                    activity.requestDataEmpty = true;
                } else {
                    activity.requestDataEmpty = false;
                }
            } else {
                activity.requestDataEmpty = true;
            }
        }
    }
}
