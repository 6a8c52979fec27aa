/*
 * Full-screen web page activity. It reads the URL, the title and whether the link is external from
 * the launching intent, then builds a JavaScript-enabled WebView with DOM storage and an app
 * cache. loadUrl picks a hardware or software layer by matching the URL against a list of site
 * fragments, and it adds a cookie header only for non-external links. Vertical swipes post show or
 * hide messages to scrollHandler, and the back key walks the page history. The WebView's onPause
 * and onResume are called by reflection to follow the activity's lifecycle.
 */
package com.belvatro.wain.LEGA;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.belvatro.wain.LEGA.utils.ToastUtils;
import com.quararex.dna.net.CookieHelper;
import com.quararex.dna.net.RequestHelper;

import java.util.HashMap;

@SuppressLint("SetJavaScriptEnabled")
public class BaseWebViewActivity extends BaseActivityBl implements View.OnTouchListener {
	/**
	 * Message codes for scrollHandler; onTouch posts MSG_SHOW_BAR and MSG_HIDE_BAR.
	 */
	private static final int MSG_REFRESH = 1;
	private static final int MSG_SHOW_BAR = 2;
	private static final int MSG_HIDE_BAR = 3;
	private static final long LOAD_TIMEOUT_MS = 10 * 1000;
	/**
	 * Minimum vertical finger travel in pixels, measured from down to up, for onTouch to count a
	 * swipe.
	 */
	private static final int SWIPE_THRESHOLD = 200;
	
	private WebView webView;
	private String url = "http://web.example";
	private String webTitle;
	private int webViewFlags;
	/**
	 * onCreate overwrites this from the is_outlink extra and uses true when the extra is absent.
	 */
	private boolean isOutLink = true;
	// 记录手指按下时的Y坐标 
	private float touchStartY; 	
	private String[] videoSites;
	
	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			StatusBarTinter tint = new StatusBarTinter(this);
			tint.setStatusBarTranslucent(true);
			tint.setNavigationBarTranslucent(true);
			tint.setStatusBarColor(getResources().getColor(R.color.title_bar));
		}
		
		Intent intent = getIntent();
		isOutLink = intent.getBooleanExtra("is_outlink", true);
		// There is no fallback, so a missing web_url extra leaves url null, and loadUrl then skips
		// its video-site check.
		url = intent.getStringExtra("web_url");
		// The layout must be set before initActionBar and before the WebView lookup, because both
		// find views by id.
		setContentView(R.layout.base_webview);
		initActionBar();
		
		ToastUtils.logMessage(pageName, "url=" + url);
		
		// 设置标题
		webTitle = intent.getStringExtra("web_name");
		
		if (actionBarTitle != null) {
			actionBarTitle.setVisibility(View.VISIBLE);
			// A blank or whitespace-only title falls back to the web_inquire string.
			if (webTitle == null || "".equals(webTitle.trim())) {
				webTitle = activity.getString(R.string.web_inquire);
			}
			actionBarTitle.setText(webTitle);
		}
		// Must be loaded before initWebView, because loadUrl iterates this array and a null array
		// would throw for any non-null URL.
		videoSites = activity.getResources().getStringArray(R.array.video_websits);
		
		webView = (WebView) findViewById(R.id.wv_content);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setUseWideViewPort(true);//可任意比例缩放
		webView.getSettings().setLoadWithOverviewMode(true);//setUseWideViewPort方法设置webview推荐使用的窗口。setLoadWithOverviewMode方法是设置webview加载的页面的模式
		webView.getSettings().setDomStorageEnabled(true);
		// Sets the DOM storage flag again and adds an app cache of 8 MB (8,388,608 bytes) in the
		// app's private cache directory.
		configureWebSettings(webView );
		webView.setWebChromeClient(new AppCacheChromeClient(BaseWebViewActivity.this));
		webView.setOnTouchListener(this);
		initWebView();
	}
	
	@Override
	public void onDestroy() {
		if (webView != null) {
			// Loading an empty anchor before teardown replaces whatever page the WebView was
			// showing.
			webView.loadData("<a></a>", "text/html", "utf-8");
		}
		super.onDestroy();
	}
	
    private void configureWebSettings(WebView webView) {  
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getDir("cache", 0).getPath();
        settings.setAppCachePath(appCachePath);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }
	
    /**
     * Static helper that enables cookies, removes all session cookies, sets the given cookie for
     * the URL and then forces a sync, so the stored cookies are written out.
     */
    public static void syncCookies(Context activity, String url, String cookie) {  
		CookieSyncManager.createInstance(activity);  
		CookieManager cookieManager = CookieManager.getInstance();  
		cookieManager.setAcceptCookie(true);  
		cookieManager.removeSessionCookie();  
		cookieManager.setCookie(url, cookie);
		CookieSyncManager.getInstance().sync();  
    }
	
	private void initWebView() {
		webView.setBackgroundColor(activity.getResources().getColor(R.color.white));
		loadingDialog.show();
		loadUrl(webView, url);
		webView.setWebViewClient(new WebPageClient(this));
	}
	
	@SuppressLint("NewApi")
	final void loadUrl(WebView webView, String url){
		// setLayerType exists from Honeycomb onward, so older versions keep the default layer.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			boolean isVideo = false;
			if (url != null) {
				// A URL counts as video when it contains any entry of video_websits as a
				// substring, and the first match ends the loop.
				for (String videoSite : videoSites) {
					if (url.contains(videoSite)) {
						isVideo = true;
						break;
					}
				}
			}
			
			if (isVideo) {
				// video sites use a hardware layer
				this.webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
			} else {
				this.webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
		}
	
		// Headers start from the shared request builder; for in-app links (isOutLink false) the
		// stored cookie header is added before loading.
		HashMap<String, String> map = RequestHelper.buildHeaders(activity);
		if (!this.isOutLink ){
			CookieHelper.putCookieHeader(activity, map);
		}		
		this.webView.loadUrl(url, map);
	}
	
	Handler scrollHandler = new WebViewHandler(this);
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView history, and only when there is no history does the
		// key go to the inherited handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()){
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void reserveHook(){
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		float end_y = 0;
		switch(event.getAction()){ 
		    case MotionEvent.ACTION_DOWN: 
		          touchStartY = event.getY(); 
		        break; 
		    case MotionEvent.ACTION_UP: 
		    	// end_y is start Y minus end Y, so a positive value means the finger moved up. For
		    	// example, down at 900 and up at 600 gives 300, which is over 200 and posts a show
		    	// message. Down at 400 and up at 700 gives -300, which posts a hide message.
		    	end_y = touchStartY - event.getY();
		    	if (end_y > SWIPE_THRESHOLD) {
		    	// 上滑
		    		scrollHandler.removeMessages(MSG_SHOW_BAR);
		    		scrollHandler.sendEmptyMessage(MSG_SHOW_BAR);
		    		// touchStartY is set to the distance rather than a coordinate; the next
		    		// ACTION_DOWN overwrites it.
		    		touchStartY = end_y;
		    	} else if (end_y < -SWIPE_THRESHOLD) {
		    	// 下滑
		    		// ActionBar隐藏时不发
		    		if (isActionBarShown()) {
		    			scrollHandler.removeMessages(MSG_HIDE_BAR);
		    			scrollHandler.sendEmptyMessage(MSG_HIDE_BAR);
					}
		    		touchStartY = end_y;
		    	}
		        break; 
		     default :
		     break; 
		} 
		// Returning false leaves the event to the WebView, so scrolling and links keep working.
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	        try {  
	            if (webView != null){
	            	// Calls WebView.onPause by name through reflection; any exception is caught
	            	// and only printed.
	            	webView.getClass().getMethod("onPause").invoke(webView, (Object[])null);
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }  			
	}

	@Override
	protected void onResume() {
		super.onResume();
	        try {  
	            if (webView != null){
	            	webView.getClass().getMethod("onResume").invoke(webView, (Object[])null);
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }  			
	}
	
	
}
