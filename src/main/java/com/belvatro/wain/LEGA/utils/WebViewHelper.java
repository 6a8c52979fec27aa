/*
 * Helpers for news-body WebViews: page navigations go to an external app, and a JavaScript bridge
 * lets the page open a tapped image in ZoomedImageActivity.
 */
package com.belvatro.wain.LEGA.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quararex.dna.imageviewer.ZoomedImageActivity;

import java.util.ArrayList;

/**
 * 新闻正文WebView的辅助方法
 */
public class WebViewHelper {

	/**
	 * 用系统浏览器打开链接
	 */
	public static void openBrowser(Context context, String url) {
		// The context should be an Activity, as no FLAG_ACTIVITY_NEW_TASK is added; if no app
		// handles the URL, startActivity throws ActivityNotFoundException.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(intent);
	}

	/**
	 * 正文里的脚本点击图片时调用mWebViewImageListener.onImageClick(src), 打开大图
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	public static void addWebImageShow(Context context, WebView webView) {
		webView.getSettings().setJavaScriptEnabled(true);
		// JavaScript must be on for the page script to reach the bridge, which it sees as
		// window.mWebViewImageListener.
		webView.addJavascriptInterface(new WebImageListener(context), "mWebViewImageListener");
	}

	/**
	 * 正文里的链接交给系统浏览器打开
	 */
	public static WebViewClient getWebViewClient(int type) {
		return new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				openBrowser(view.getContext(), url);
				// Returning true stops the WebView loading the navigation itself, so every link
				// the page follows goes to the browser.
				return true;
			}
		};
	}

	static class WebImageListener {
		private final Context context;

		WebImageListener(Context context) {
			this.context = context;
		}

		@JavascriptInterface
		public void onImageClick(String url) {
			ArrayList<String> urls = new ArrayList<String>();
			urls.add(url);
			Intent intent = new Intent(context, ZoomedImageActivity.class);
			intent.putStringArrayListExtra("img_urls", urls);
			intent.putExtra("index", 0);
			context.startActivity(intent);
		}
	}
}
