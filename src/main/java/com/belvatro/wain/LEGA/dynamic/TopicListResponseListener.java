/*
 * Merges a page of topics into the topic list screen. It ends every loading indicator first. A
 * reply for page 1 clears the list before the returned topics are appended. The page counter then
 * advances, and whether more pages remain is decided by whether the page was empty. A null
 * response shows a stored message and stops paging.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;

import com.android.volley.Response;
import com.quararex.dna.model.TopicModel;
import com.quararex.dna.utils.ToastUtils;

class TopicListResponseListener implements Response.Listener<TopicModel> {

    final TopicListActivity activity;
    /**
     * The page this request asked for, fixed at creation, so the reply knows whether it starts the
     * list over.
     */
    private final int page;

    TopicListResponseListener(TopicListActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onResponse(TopicModel response) {
        handleTopics(response);
    }

    public void handleTopics(TopicModel model) {

        activity.loadingFooter.setVisibility(View.GONE);
        activity.refreshListView.onRefreshComplete();
        activity.loadFinished = true;

        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        if (model == null) {
            ToastUtils.showShort(activity.activity, activity.prefs.getString("toast_message"));
            activity.isAllLoaded = true;
        } else {
            // For example, a refresh asks for page 1, so the old topics are cleared. If 20 topics
            // arrive, page becomes 2 for the next load-more.
            if (page == 1) {
                activity.topics.clear();
                activity.page = 1;
            }
            if (activity.isSelectMode) {
                activity.updateSelectMode();
            }
            if (model.ReturnObject != null) {
                activity.topics.addAll(model.ReturnObject);
                // The counter advances even for an empty page, and that page also sets
                // isAllLoaded.
                activity.page++;
                if (model.ReturnObject.size() == 0) {
                    activity.isAllLoaded = true;
                } else {
                    activity.isAllLoaded = false;
                }
            } else {
                // A null ReturnObject ends paging without touching the counter or the list.
                activity.isAllLoaded = true;
            }
            if (activity.topics != null) {
                activity.adapter.setData(activity.topics);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }
}
