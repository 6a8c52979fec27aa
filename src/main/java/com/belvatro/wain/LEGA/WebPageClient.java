/*
 * Web view client for the base web screen. It closes the loading dialog when a page finishes and
 * restarts the ten-second action bar hide timer. All link navigation is routed through the
 * activity's loadUrl.
 */
package com.belvatro.wain.LEGA;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageClient extends WebViewClient {
	final BaseWebViewActivity activity;
	WebPageClient(BaseWebViewActivity acti){
		activity=acti;
	}
	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.loadingDialog.dismiss();
		// Removing pending what=3 messages first restarts the timer instead of stacking it, so the
		// hide check runs 10 s after the latest page load.
		activity.scrollHandler.removeMessages(3);
    	activity.scrollHandler.sendEmptyMessageDelayed(3, 10000);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true stops the WebView from loading the URL itself, so the activity's loadUrl
		// fully decides what happens.
		activity.loadUrl(view, url);
		return true;
	}

}
