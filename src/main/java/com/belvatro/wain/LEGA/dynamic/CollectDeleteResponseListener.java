/*
 * When a delete request from CollectListActivity returns, starts a pull-to-refresh on its list so
 * the collection reloads. The ReturnModel is not inspected, so the refresh runs whether or not the
 * delete succeeded.
 */
package com.belvatro.wain.LEGA.dynamic;

import com.android.volley.Response;
import com.quararex.dna.model.ReturnModel;

class CollectDeleteResponseListener implements Response.Listener {
    final CollectListActivity activity;

    CollectDeleteResponseListener(CollectListActivity collectlistactivity) {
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
