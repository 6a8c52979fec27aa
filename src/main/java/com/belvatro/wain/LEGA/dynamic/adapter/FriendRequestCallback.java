/*
 * Handles the reply to a friend request made from an article. It shows the server message and, on
 * return code 0, raises the article's FriendStatus by one, for example 0 to 1. A null reply shows
 * a generic error toast instead. Only the article object changes; the list is not refreshed here.
 */
package com.belvatro.wain.LEGA.dynamic.adapter;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.model.BaseArticle;
import com.belvatro.wain.LEGA.utils.DynamicApi.ResultCallback;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class FriendRequestCallback implements ResultCallback {

    final DynamicArticleAdapter host;
    private final BaseArticle article;

    FriendRequestCallback(DynamicArticleAdapter host, BaseArticle article) {
        this.host = host;
        this.article = article;
    }

    @Override
    public void onResult(ReturnModel resultModel) {
        if (resultModel != null) {
            ToastUtils.showShort(host.context, resultModel.Message);
            if (resultModel.ReturnCode == 0) {
                //更新状态
                article.FriendStatus++;
            }
        } else {
            ToastUtils.showShort(host.context, host.context.getString(R.string.unknow_error));
        }
    }
}
