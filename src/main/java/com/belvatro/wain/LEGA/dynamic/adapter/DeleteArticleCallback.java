/*
 * Handles the server reply to an article deletion. It always shows the reply message. On return
 * code 0 it finds the article with the matching id in the host adapter's list, removes it and
 * refreshes the list. Any other code adds a generic error toast.
 */
package com.belvatro.wain.LEGA.dynamic.adapter;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.model.BaseArticle;
import com.belvatro.wain.LEGA.utils.DynamicApi.ResultCallback;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class DeleteArticleCallback implements ResultCallback {

    final DynamicArticleAdapter host;
    private final int articleId;

    DeleteArticleCallback(DynamicArticleAdapter host, int articleId) {
        this.host = host;
        this.articleId = articleId;
    }

    @Override
    public void onResult(ReturnModel resultModel) {
        ToastUtils.showShort(host.context, resultModel.Message);
        if (resultModel.ReturnCode == 0) { //删除成功
            //从动态列表中删除该动态
            int index = -1;
            BaseArticle article;
            for (int i = 0; i < host.articles.size(); i++) {
                article = host.articles.get(i);
                if (article.ArticleId == articleId) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                host.articles.remove(index);
                host.notifyDataSetChanged();
            }
        } else {
            ToastUtils.showShort(host.context, host.context.getString(R.string.unknow_error));
        }
    }
}
