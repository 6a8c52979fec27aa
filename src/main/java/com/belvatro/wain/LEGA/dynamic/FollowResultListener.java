/*
 * Applies the result of a follow request to the given article. The server message is shown,
 * success raises FriendStatus by one, and the follow control is rebound on every outcome.
 */
package com.belvatro.wain.LEGA.dynamic;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.model.BaseArticle;
import com.belvatro.wain.LEGA.utils.DynamicApi;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class FollowResultListener implements DynamicApi.ResultCallback {

    final DynamicDetailActivity activity;
    private final BaseArticle article;

    FollowResultListener(DynamicDetailActivity activity, BaseArticle article) {
        this.activity = activity;
        this.article = article;
    }

    @Override
    public void onResult(ReturnModel model) {
        if (model != null) {
            ToastUtils.showShort(activity.activity, model.Message);
            if (model.ReturnCode == 0) {
                // For example, a status of 0 becomes 1. The value is incremented from its current
                // value rather than set.
                article.FriendStatus = 1 + article.FriendStatus;
            }
        } else {
            ToastUtils.showShort(activity.activity,
                activity.activity.getString(R.string.unknow_error));
        }

        // This runs after any outcome, a null model included, so the control always reflects the
        // article's current status.
        activity.bindFollowState();
    }
}
