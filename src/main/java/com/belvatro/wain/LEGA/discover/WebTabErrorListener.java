/*
 * When the web tab request fails, leaves the tab list untouched and only refreshes whether the
 * server list or the local tabs are visible.
 */
package com.belvatro.wain.LEGA.discover;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;

class WebTabErrorListener implements ErrorCallback {
    final DiscoverMainFragment2 fragment;

    WebTabErrorListener(DiscoverMainFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(VolleyError e) {
        fragment.updateWebTabVisibility();
    }
}
