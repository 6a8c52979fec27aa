/*
 * Applies a page of articles to PersonalDynamicActivity after resetting its loading UI and setting
 * canLoadMore to true. activity.timestamp is the paging cursor. A value of 0 marks the first page
 * and clears the old articles, and after each successful page it is set from the response's ts for
 * the next request. loading is set to true when a page brings no items, when the server returns an
 * error code, or when the response is null.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.model.ArticleListModel;
import com.quararex.dna.utils.ToastUtils;

class ArticleListResponseListener implements Response.Listener {
    final PersonalDynamicActivity activity;

    ArticleListResponseListener(PersonalDynamicActivity personaldynamicactivity) {
        super();
        activity = personaldynamicactivity;
    }

    @Override
    public void onResponse(Object response) {
        handleArticleList((ArticleListModel) response);
    }

    public void handleArticleList(ArticleListModel articlelistmodel) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.footerView.setVisibility(View.GONE);
        activity.articleList.onRefreshComplete();
        activity.canLoadMore = true;
        if (articlelistmodel != null) {
            if (articlelistmodel.ReturnCode == 0) {
                if (articlelistmodel.ReturnObject != null) {
                    // The cursor is checked before it is overwritten below, so the list is cleared
                    // only for a request made with timestamp 0.
                    if (activity.timestamp == 0L) {
                        activity.articles.clear();
                    }
                    activity.timestamp = articlelistmodel.ReturnObject.ts;
                    if (articlelistmodel.ReturnObject.list != null && articlelistmodel.ReturnObject.list.size() != 0) {
                        activity.articles.addAll(articlelistmodel.ReturnObject.list);
                    }
                    else {
                        // A null or empty list keeps the articles already shown; the cursor from
                        // ts is still stored.
                        activity.loading = true;
                    }
                    // The adapter is rebound even for an empty page, so a first-page clear is
                    // redrawn as an empty list.
                    activity.articleAdapter.setArticles(activity.articles);
                    activity.articleAdapter.notifyDataSetChanged();
                }
            }
            else {
                activity.loading = true;
                ToastUtils.showShort(activity.activity, articlelistmodel.Message);
            }
        }
        else {
            activity.loading = true;
            ToastUtils.showShort(activity.activity, activity.activity.getString(R.string.unknow_error));
        }
    }
}
