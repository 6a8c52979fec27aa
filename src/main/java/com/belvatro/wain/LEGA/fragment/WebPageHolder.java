/*
 * WebViewClient that keeps links inside the fragment's WebView and, on a load error, shows the
 * fragment's error view with a ReloadClickListener attached.
 */
package com.belvatro.wain.LEGA.fragment;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

// 网页在本页内打开, 加载失败时显示点击重试
class WebPageHolder extends WebViewClient {
	final WebFragment fragment;

	WebPageHolder(WebFragment webFragment) {
		fragment = webFragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		fragment.errorView.setVisibility(View.VISIBLE);
		fragment.errorView.setOnClickListener(new ReloadClickListener(this));
	}
}
