/*
 * Merges a page of collected news into CollectListActivity after resetting its loading UI and
 * stamping the refresh label with the current time. The page given at construction is the page
 * that was requested. Page 1 clears collects and resets activity.page to 1, and every non-null
 * page then increments activity.page. isAllLoaded ends false only when a page brought items; a
 * null response, an error code, a null list or an empty list all set it to true.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.model.NewsCollect;
import com.quararex.dna.utils.ToastUtils;

import java.util.Date;

class CollectListResponseListener implements Response.Listener<NewsCollect> {

    final CollectListActivity activity;
    private final int page;

    CollectListResponseListener(CollectListActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onResponse(NewsCollect response) {
        handleCollects(response);
    }

    public void handleCollects(NewsCollect list) {

        // Set before the early return below, so a null response still allows the next load-more.
        activity.canLoadMore = true;

        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        activity.loadingFooter.setVisibility(View.GONE);
        activity.refreshListView.onRefreshComplete();

        // The label is the localized pull-to-refresh text followed by the current time, formatted
        // by Date.toLocaleString.
        String label = activity.activity.getString(R.string.pull_to_refresh_update)
                + new Date().toLocaleString();

        activity.refreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        if (list == null) {
            activity.isAllLoaded = true;
            return;
        }

        if (list.ReturnCode == 0) {
            if (page == 1) {
                activity.collects.clear();
                activity.page = 1;
            }
            if (list.ReturnObject != null) {
                // Items are added to collects even when the adapter is null; only the adapter path
                // also calls addCollects and rebinds activity.news.
                activity.collects.addAll(list.ReturnObject);

                if (activity.adapter != null) {
                    activity.addCollects(list.ReturnObject);
                    activity.adapter.setNews(activity.news);
                    activity.adapter.notifyDataSetChanged();
                }

                // For a refresh, page is reset to 1 above and becomes 2 here, so the next
                // load-more asks for page 2.
                activity.page++;

                if (list.ReturnObject.size() == 0) {
                    activity.isAllLoaded = true;
                } else {
                    activity.isAllLoaded = false;
                }
            } else {
                activity.isAllLoaded = true;
            }

        } else {
            activity.isAllLoaded = true;
            ToastUtils.showShort(activity.activity, list.Message);
        }
    }
}
