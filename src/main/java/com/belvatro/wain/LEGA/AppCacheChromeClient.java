/*
 * Chrome client that answers every app-cache quota overflow by doubling the quota already in use,
 * ignoring spaceNeeded; for example, 5 MB in use becomes a 10 MB quota.
 */
package com.belvatro.wain.LEGA;

import android.webkit.WebChromeClient;
import android.webkit.WebStorage;

class AppCacheChromeClient extends WebChromeClient {
	final BaseWebViewActivity activity;
	AppCacheChromeClient(BaseWebViewActivity acti){
		activity=acti;
	}
	@Override
	public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota,
			WebStorage.QuotaUpdater quotaUpdater) {
		quotaUpdater.updateQuota(totalUsedQuota * 2);
	}
}
