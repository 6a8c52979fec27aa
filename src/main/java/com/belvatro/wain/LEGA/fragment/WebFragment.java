/*
 * Hosts one web page in a WebView with JavaScript, DOM storage and an app cache in a private
 * directory. newInstance passes in the URL and onCreateView loads it. WebPageHolder keeps links
 * inside the view and shows the error view when a load fails.
 */
package com.belvatro.wain.LEGA.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.belvatro.wain.LEGA.R;

/**
 * 显示一个网页(官方微博、贴吧等)
 */
public class WebFragment extends Fragment {

	private String url;
	WebView webView;
	View errorView;

	public static WebFragment newInstance(String url) {
		WebFragment fragment = new WebFragment();
		Bundle args = new Bundle();
		args.putString("url", url);
		fragment.setArguments(args);
		// The field is only a shortcut. When the system recreates the fragment, only the arguments
		// survive, and onCreateView falls back to them.
		fragment.url = url;
		return fragment;
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_web_layout, container, false);
		webView = (WebView) view.findViewById(R.id.news_web_wv);
		errorView = view.findViewById(R.id.news_web_error_tv);
		// Hidden at start; WebPageHolder makes it visible on a load error.
		errorView.setVisibility(View.GONE);

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setAppCacheEnabled(true);
		// Cache files go under the app's private "cache" directory.
		settings.setAppCachePath(getActivity().getApplicationContext().getDir("cache", Context.MODE_PRIVATE).getPath());
		webView.setWebChromeClient(new QuotaChromeClient(this));
		webView.setWebViewClient(new WebPageHolder(this));
		if (url == null && getArguments() != null) {
			url = getArguments().getString("url");
		}
		// With no URL from either source, the WebView stays blank.
		if (url != null) {
			webView.loadUrl(url);
		}
		return view;
	}

	/**
	 * 网页能后退时后退一页并返回true, 否则返回false
	 */
	public boolean canGoBack() {
		// webView is null before onCreateView, so this returns false then. Otherwise it goes back
		// one page and returns true, so the caller knows the back step was used.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}
}
