/*
 * A WebChromeClient for a WebFragment that grants more app cache space whenever the current quota
 * is reached.
 */
package com.belvatro.wain.LEGA.fragment;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

class QuotaChromeClient extends WebChromeClient {
    final WebFragment host;

    QuotaChromeClient(WebFragment webFragment) {
        super();
        host = webFragment;
    }

    @Override
    public void onReachedMaxAppCacheSize(long requiredStorage, long quota,
                                         WebStorage.QuotaUpdater quotaUpdater) {
        // Doubles the quota on each request: a 5 MB quota becomes 10 MB, then 20 MB.
        quotaUpdater.updateQuota(quota * 2);
    }
}
