/*
 * Applies the reply to a like or unlike request on a detail page: it toasts the reply message and,
 * on success, flips the article's local like state.
 */
package com.belvatro.wain.LEGA.dynamic;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.utils.DynamicApi;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class LikeResultListener implements DynamicApi.ResultCallback {

    final DynamicDetailActivity activity;

    LikeResultListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ReturnModel model) {
        if (model != null) {
            ToastUtils.showShort(activity.activity, model.Message);
            // The server message is toasted whatever the code; only code 0 with a loaded article
            // changes local state. Example: IsLike true with LikeCount 5 becomes false with 4.
            if (model.ReturnCode == 0 && activity.article != null) {
                // 点赞/撤销成功
                if (activity.article.IsLike) {
                    activity.article.IsLike = false;
                    activity.article.LikeCount--;
                } else {
                    activity.article.IsLike = true;
                    activity.article.LikeCount++;
                }
                // After the flip, removeCurrentUserPraise is called, then the bottom bar and the
                // list are redrawn from the new values.
                activity.removeCurrentUserPraise();
                activity.bindBottomBar();
                activity.adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.showShort(activity.activity,
                activity.activity.getString(R.string.unknow_error));
        }
    }
}
