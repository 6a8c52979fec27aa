/*
 * Appends a page of topic articles to the topic screen. On every outcome it closes the loading
 * dialog, ends the refresh animation and clears the loading flag. On code 0 it stores the next
 * timestamp cursor and adds the items, and an empty page marks the feed complete. Any failure also
 * marks it complete and shows a message.
 */
package com.belvatro.wain.LEGA.dynamic;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.model.ArticleListModel;
import com.quararex.dna.utils.ToastUtils;

class TopicDynamicArticlesListener implements Response.Listener<ArticleListModel> {

    final TopicDynamicActivity activity;

    TopicDynamicArticlesListener(TopicDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ArticleListModel response) {
        handleArticleList(response);
    }

    public void handleArticleList(ArticleListModel model) {

        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        activity.refreshListView.onRefreshComplete();
        activity.loadFinished = true;

        if (model != null) {
            if (model.ReturnCode == 0) {
                if (model.ReturnObject != null) {
                    // ts becomes the cursor that the load-more listener passes to the next
                    // loadArticles call.
                    activity.lastTs = model.ReturnObject.ts;
                    // A null or empty list sets isAllLoaded, but the adapter is still refreshed,
                    // so a list cleared by a refresh shows as empty.
                    if (model.ReturnObject.list == null || model.ReturnObject.list.size() == 0) {
                        activity.isAllLoaded = true;
                    } else {
                        // Items are appended, never replaced, and the refresh listener clears the
                        // list before asking again.
                        activity.articles.addAll(model.ReturnObject.list);
                    }
                    activity.adapter.setArticles(activity.articles);
                    activity.adapter.notifyDataSetChanged();
                }
            } else {
                // With code 0 but a null ReturnObject, nothing above changes and isAllLoaded keeps
                // its value; any non-zero code stops paging.
                activity.isAllLoaded = true;
                ToastUtils.showShort(activity.activity, model.Message);
            }
        } else {
            activity.isAllLoaded = true;
            ToastUtils.showShort(activity.activity, activity.activity.getString(R.string.unknow_error));
        }
    }
}
