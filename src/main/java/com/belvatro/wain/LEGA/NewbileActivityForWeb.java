/*
 * Loads one news item from the server by the id in the intent and renders its HTML body in a
 * WebView. onCreate finds the WebView, then loadContent sets the title, configures the WebView and
 * issues the request. showNews wraps the body in CSS and a script that stretch images to full
 * width and attach tap handlers, then loads it as UTF-8 HTML.
 */
package com.belvatro.wain.LEGA;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.belvatro.wain.LEGA.model.BaseNews;
import com.belvatro.wain.LEGA.model.News;
import com.belvatro.wain.LEGA.utils.WebViewHelper;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.utils.ToastUtils;

public class NewbileActivityForWeb extends BaseSherlockActivity
{
	private WebView webView;
	private String newsId;
	News news;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newbile_activity_layout);
		initViews();
		loadContent();
	}

	private void loadContent()
	{
		/********* 获取新闻id ************/
		if(getIntent().hasExtra("newsId"))
		{
			newsId = getIntent().getStringExtra("newsId");
			// A "newsId" extra that is null or empty stops here, before the title and WebView are
			// set up. If the extra is absent entirely, newsId stays null and the request goes out
			// with "null" in the query.
			if(newsId == null	|| newsId.equals(""))
			{
				return;
			}
		}
		
		/********** ActionBar显示标题逻辑 ***************/
		initActionBar();
		String title = this.getIntent().getStringExtra("title");
		if(titleView != null)
		{
			titleView.setVisibility(View.VISIBLE);
			// Falls back to "资讯" when the title extra is missing or empty.
			titleView.setText(title == null || title.equals("") ? "资讯" : title);
		}
		
		/********* 关于新闻内容显示的各种设置(字体大小, 图片处理等) ***************/
		webView.setBackgroundResource(R.color.white);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setDefaultFontSize(15);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		// The script added in showNews calls mWebViewImageListener.onImageClick on image taps.
		// Those taps only do something if that object is exposed to the page.
		WebViewHelper.addWebImageShow(activity, webView);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(WebViewHelper.getWebViewClient(0));
		
		
		// 实际加载新闻内容
		loadNews(newsId);
	}
	
	private void loadNews(String newsId)
	{
		String url = UrlBuilder.identityUrl(activity, "/api/news/GetNewsInfo");
		// The id is appended to the query unencoded.
		url += "?newsId=" + newsId;
		// The inherited loadingDialog is passed along with the request. Success and failure go to
		// the listeners built with this activity.
		RequestHelper.getGameRequest(2, activity, url, null, new WebNewsResponseListener(this), new WebNewsErrorListener(this), News.class, loadingDialog);
	}
	
	void showNews(BaseNews news)
	{
		StringBuffer buffer = new StringBuffer();
		// CSS stretches every img and image input to full width, centered as a block.
		buffer.append("<style> img {width:100%;display:block;margin:auto;} input[type=\"image\"]{width:100%;}</style>");
		buffer.append(news.Content);
		buffer.append("<div style='margin-bottom: 10px'/>");
		// The script strips width and height attributes and adds click handlers to images and
		// image inputs. The function is called immediately where it sits, after the article body,
		// rather than being attached to window.onload. It therefore sees the images already parsed
		// above it.
		buffer.append("<script language=\"javascript\" type=\"text/javascript\">"
				+ "function addImgOnClickListener(){"
				+ "\tvar imgs=document.getElementsByTagName('img');"
				+ "\tvar len=imgs.length;"
				+ "\tfor(var i=0;i<len;i++){"
				+ " \timgs[i].removeAttribute('width'); "
				+ "\timgs[i].removeAttribute('height');"
				+ "\t\ttry{"
				+ "\t\t\timgs[i].addEventListener('click',function(e){javascript:mWebViewImageListener.onImageClick(e.srcElement.src);},false);"
				+ "\t\t}catch(e){}"
				+ "\t}"
				+ "\timgs=document.getElementsByTagName('input');"
				+ "\tlen=imgs.length;"
				+ "\tfor(var i=0;i<len;i++){"
				+ "\t\tif(imgs[i].type=='image'){"
				+ " \t\timgs[i].removeAttribute('width'); "
				+ "\t\timgs[i].removeAttribute('height');"
				+ "\t\t\ttry{"
				+ "\t\t\t\timgs[i].addEventListener('click',function(e){javascript:mWebViewImageListener.onImageClick(e.srcElement.src);},false);"
				+ "\t\t\t}catch(e){}"
				+ "\t\t}"
				+ "\t}"
				+ "}"
				+ "window.load=addImgOnClickListener();"
				+ "</script>");
		ToastUtils.log("news_detail", buffer.toString());
		// Uses no base URL, so relative links in the content have nothing to resolve against.
		webView.loadDataWithBaseURL(null, buffer.toString(), "text/html", "utf-8", null);

	}
	
	private void initViews()
	{
		webView = (WebView) findViewById(R.id.news_detail_content_wv);
	}
	
	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}
}
