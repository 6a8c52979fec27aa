/*
 * Applies one page of search results to NewsSearchActivity. Every response first re-enables
 * loading more, hides the footer and the progress dialog, ends the pull-to-refresh and stamps the
 * current time on it. A null result toasts the saved toast_message and marks the list as finished.
 * Otherwise the page is appended, the adapter refreshed, pageIndex advanced and noMoreData set
 * from whether the page was empty.
 */
package com.belvatro.wain.LEGA;

import android.view.View;
import android.widget.ListView;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.model.NewsList;
import com.quararex.dna.utils.ToastUtils;

import java.util.Date;

class NewsSearchResponseListener implements Response.Listener {

    final NewsSearchActivity activity;
    /**
     * The page this request was made for; 1 clears earlier results and restarts the page count.
     */
    private final int        position;

    NewsSearchResponseListener(NewsSearchActivity newssearchactivity, int i) {
        activity = newssearchactivity;
        position = i;
    }

    @Override
    public void onResponse(Object obj) {
        handleNewsResult((NewsList) obj);
    }

    public void handleNewsResult(NewsList newslist) {
        activity.canLoadMore = true;
        activity.footLoadingLayout.setVisibility(View.GONE);
        activity.progressDialog.dismiss();
        activity.listView.onRefreshComplete();
        activity.listView.getLoadingLayoutProxy().setLastUpdatedLabel(new StringBuilder(String.valueOf(activity.activity.getString(
                R.string.pull_to_refresh_update)))
                .append(new Date().toLocaleString()).toString());
        if (newslist == null) {
            ToastUtils.showShort(activity.activity, activity.userPrefs.getString("toast_message"));
            activity.noMoreData = true;
            activity.emptyView.setText(activity.activity.getResources().getString(R.string.global_list_empty_label));
        } else {
            if (position == 1) {
                activity.newsList.clear();
                activity.pageIndex = 1;
            }
            if (newslist.ReturnObject != null) {
                activity.newsList.addAll(newslist.ReturnObject.NewsList);
                if (activity.newsList != null) {
                    activity.adapter.setNews(activity.newsList);
                    activity.adapter.notifyDataSetChanged();
                }
                // Advanced after every non-null page: after page 1 it is 2 and the selection is
                // row 0; after the next page it is 3 and the selection is (3 − 1) × 10 = 20.
                activity.pageIndex = 1 + activity.pageIndex;
                // Keep the list positioned at the start of the newly loaded page (10 items per page)
                ((ListView) activity.listView.getRefreshableView()).setSelection(activity.pageIndex <= 2 ? 0 : (activity.pageIndex - 1) * 10);
                if (activity.newsList.size() == 0)
                    activity.emptyView.setText(activity.activity.getResources().getString(R.string.global_list_empty_label));
                // An empty page, not a short one, is what stops further loading.
                if (newslist.ReturnObject.NewsList.size() == 0)
                    activity.noMoreData = true;
                else
                    activity.noMoreData = false;
            } else {
                activity.noMoreData = true;
                activity.emptyView.setText(activity.activity.getResources().getString(R.string.global_list_empty_label));
            }
        }
    }
}
