/*
 * Applies a loaded article to the detail screen. On code 0 it stores the article, binds the header
 * and bottom bar, hands the article to the adapter and starts the current section's list. A reply
 * requested before the article arrived then opens, or the login flow opens for a signed-out user.
 * Other codes show the server message, and a null response shows a generic error.
 */
package com.belvatro.wain.LEGA.dynamic;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.model.ArticleModel;
import com.quararex.dna.utils.LoginUtils;
import com.quararex.dna.utils.ToastUtils;

class DynamicDetailArticleListener implements Response.Listener<ArticleModel> {

    final DynamicDetailActivity activity;

    DynamicDetailArticleListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ArticleModel response) {
        handleArticle(response);
    }

    public void handleArticle(ArticleModel model) {

        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        if (model != null) {
            if (model.ReturnCode == 0) {
                // The article is stored first because setArticle and the reply popup below read it
                // from the activity.
                activity.article = model.ReturnObject;
                activity.bindArticle();
                activity.bindBottomBar();
                activity.adapter.setArticle(activity.article);
                activity.adapter.notifyDataSetChanged();
                // Last id 0 requests the first page of the section currently in view.
                activity.loadPage(activity.defaultSection, 0, true);

                if (activity.doReply) {
                    // The flag is cleared before acting, so a later reload of the article does not
                    // open the reply popup again.
                    activity.doReply = false;
                    if (!LoginUtils.isLogin(activity.activity)) {
                        LoginUtils.ptLogin(activity.activity, null);
                    } else {
                        // The reply targets the article itself, with -1 for both remaining ids,
                        // and CommentAddedListener updates the count afterwards.
                        CommentDialogs.showReplyPopup(activity.activity,
                            CommentDialogs.TYPE_COMMENT,
                            activity.article.ArticleId, -1, -1,
                            activity.article.UserInfo.UserName, false,
                            new CommentAddedListener(this));
                    }
                }
            } else {
                ToastUtils.showShort(
                    activity.activity, model.Message);
            }
        } else {
            ToastUtils.showShort(
                activity.activity,
                activity.activity.getResources().getString(
                    R.string.unknow_error));
        }
    }
}
