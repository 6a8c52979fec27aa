/*
 * Applies the outcome of a like or unlike request to the article at a stored position in the host
 * adapter's list, then shows the server message. On return code 0 it flips IsLike, moves LikeCount
 * one step in the same direction and refreshes the list. Other codes only show the message.
 */
package com.belvatro.wain.LEGA.dynamic.adapter;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.model.BaseArticle;
import com.belvatro.wain.LEGA.utils.DynamicApi.ResultCallback;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class LikeToggleCallback implements ResultCallback {

    final DynamicArticleAdapter host;
    private final int position;

    LikeToggleCallback(DynamicArticleAdapter host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public void onResult(ReturnModel resultModel) {
        if (resultModel != null) {
            if (resultModel.ReturnCode == 0) { //点赞/撤销成功
                BaseArticle article = host.articles.get(position);
                // The flip follows the local flag, not the reply: a liked article with count 5
                // becomes unliked with 4. The position is the one captured when the request was
                // made, read against the list as it is now.
                if (article.IsLike) {
                    article.IsLike = false;
                    article.LikeCount--;
                } else {
                    article.IsLike = true;
                    article.LikeCount++;
                }
                host.notifyDataSetChanged();
            }
            ToastUtils.showShort(host.context, resultModel.Message);
        } else {
            ToastUtils.showShort(host.context, host.context.getString(R.string.unknow_error));
        }
    }
}
