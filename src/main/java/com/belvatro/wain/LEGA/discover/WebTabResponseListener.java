/*
 * Applies the web tab response to DiscoverMainFragment2. On success it replaces the fragment's
 * webTabs contents and notifies the adapter, and in every case it then updates which tab layout is
 * visible.
 */
package com.belvatro.wain.LEGA.discover;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.discover.model.WebTabListModel;

class WebTabResponseListener implements Response.Listener {
    final DiscoverMainFragment2 fragment;

    WebTabResponseListener(DiscoverMainFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object object) {
        handleWebTabs((WebTabListModel) object);
    }

    public void handleWebTabs(WebTabListModel returnModel) {
        if (returnModel != null) {
            if (returnModel.ReturnCode == 0) {
                // Cleared only on success, so a null model or a nonzero code keeps the previous
                // tabs. A null list leaves them empty, so the local tabs show.
                fragment.webTabs.clear();
                if (returnModel.ReturnObject != null) {
                    fragment.webTabs.addAll(returnModel.ReturnObject);
                }

                fragment.webTabAdapter.notifyDataSetChanged();
            }
        }
        fragment.updateWebTabVisibility();
    }
}
