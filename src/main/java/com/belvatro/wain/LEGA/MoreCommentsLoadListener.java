package com.belvatro.wain.LEGA;

import android.view.View;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.model.Comments;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;

class MoreCommentsLoadListener implements Response.Listener {
    final GameDetailActivity activity;

    MoreCommentsLoadListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        handleMoreComments((Comments) response);
    }

    public void handleMoreComments(Comments comments) {
        activity.loadCompleted = true;
        activity.useLocalCount = false;
        if (comments == null) {

			ToastUtils.showShort(activity.activity, activity.resourceStrings.getString("toast_message"));
			activity.requestDataEmpty = true;

        } else {
            if (comments.ReturnObject != null) {

                activity.localOffset = 0;
                ArrayList<Comments.BaseComment> infos = comments.ReturnObject;
                activity.comments.addAll(infos);
                activity.footLoadingLayout.setVisibility(View.GONE);
                activity.commentAdapter.setComments(activity.comments);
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
