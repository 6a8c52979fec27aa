package com.belvatro.wain.LEGA.dynamic;

import com.android.volley.Response;
import com.quararex.dna.model.ReturnModel;

class CollectListResponseListener implements Response.Listener {
    final CollectListActivity activity;

    CollectListResponseListener(CollectListActivity collectlistactivity) {
        super();
        activity = collectlistactivity;
    }

    @Override
    public void onResponse(Object response) {
        handleResult((ReturnModel) response);
    }

    public void handleResult(ReturnModel returnmodel) {
        activity.refreshListView.setRefreshing();
    }
}
