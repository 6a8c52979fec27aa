/*
 * Shows one news item in one of two modes chosen by displayType. Type 4 shows a video area and
 * player controls; every other type shows an HTML WebView. onCreateView sets up the views for the
 * chosen mode. showNews then stores the item and calls fillNewsData, which fills the header texts
 * and either creates a VideoPlayerHelper or loads the content wrapped in CSS and an image-click
 * script. In video mode, pause, resume and destroy are passed on to the player once it exists.
 */
package com.belvatro.wain.LEGA.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.model.BaseNews;
import com.belvatro.wain.LEGA.model.News;
import com.belvatro.wain.LEGA.utils.DateUtils;
import com.belvatro.wain.LEGA.utils.WebViewHelper;
import com.quararex.common.video.VideoPlayerActivity;
import com.quararex.common.video.VideoPlayerHelper;
import com.quararex.dna.utils.ToastUtils;

public class NewsDetailFragment extends BaseFragment2 {

	private WebView webView;
	private TextView titleView;
	private TextView timeView;
	private TextView commentCountView;
	private TextView collectCountView;
	private TextView praiseCountView;
	/**
	 * The value 4 selects video mode, and onCreateView, fillNewsData and the lifecycle callbacks
	 * all branch on it.
	 */
	private int displayType;
	private int sourceId;
	private Button fullscreenPlayButton;
	BaseNews news;
	private VideoPlayerHelper videoPlayer;
	private View videoLayout;
	private String[] websites;

	/**
	 * The type and id are written straight into fields on the new instance and are not placed in
	 * an arguments Bundle.
	 */
	public static NewsDetailFragment newInstance(int type,int id) {
		NewsDetailFragment newsFrag = new NewsDetailFragment();
		newsFrag.displayType = type;
		newsFrag.sourceId = id;
		return newsFrag;
	}

	/**
	 * Must be called after onCreateView, because fillNewsData writes to the views found there. A
	 * null News keeps the item already stored and simply redraws it.
	 */
	public void showNews(News news){
		if(news != null){
			this.news = news.ReturnObject;
		}
		fillNewsData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.game_header, container, false);
		webView = (WebView) view.findViewById(R.id.news_detail_content_wv);
		titleView = (TextView) view.findViewById(R.id.title);
		timeView = (TextView) view.findViewById(R.id.time);
		commentCountView = (TextView) view.findViewById(R.id.comment_count);
		collectCountView = (TextView) view.findViewById(R.id.collect_count);
		praiseCountView = (TextView) view.findViewById(R.id.praise_count);
		videoLayout = view.findViewById(R.id.bd_video_base);
		websites = activity.getResources().getStringArray(R.array.video_websits);

		// In video mode, the full-screen button is the only way into the external player activity.
		if(displayType == 4){
			webView.setVisibility(View.GONE);
			videoLayout.setVisibility(View.VISIBLE);
			fullscreenPlayButton = (Button) videoLayout.findViewById(R.id.bd_video_fullscreen_play_btn);
			fullscreenPlayButton.setVisibility(View.VISIBLE);
			fullscreenPlayButton.setOnClickListener(new ThirdPlayerClickListener());
		}else{
			videoLayout.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			webView.setBackgroundResource(R.color.white);
			webView.getSettings().setSupportZoom(false);
			webView.getSettings().setBuiltInZoomControls(false);
			webView.getSettings().setDefaultFontSize(15);
			// The injected script later calls mWebViewImageListener.onImageClick, so the page
			// depends on an object by that name being exposed to it. addWebImageShow is applied to
			// this same WebView.
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			WebViewHelper.addWebImageShow(activity, webView);
			webView.setWebChromeClient(new WebChromeClient());
			webView.setWebViewClient(WebViewHelper.getWebViewClient(displayType));
		}
		return view;
	}

	private void fillNewsData() {
		if(news != null){
			titleView.setText(news.Title);
			// A null or empty PublishDate shows an empty string. Otherwise the text is parsed as
			// "yyyy-MM-dd HH:mm:ss" and reformatted as "yyyy-MM-dd", dropping the time of day.
			timeView.setText(news.PublishDate ==null || news.PublishDate.equals("")?"":DateUtils.formatDate(news.PublishDate,"yyyy-MM-dd HH:mm:ss","yyyy-MM-dd"));
			commentCountView.setText(String.valueOf(news.CommentCount));
			collectCountView.setText(String.valueOf(news.FavoriteCount));
			praiseCountView.setText(String.valueOf(news.LikeCount));

			if(displayType == 4){
				// In video mode, Content holds the video address rather than HTML, and the player
				// is built from it.
				Uri uri = Uri.parse(news.Content);
				videoPlayer = new VideoPlayerHelper(videoLayout,activity,uri,false);
			}else{

				//add a script that registers click listeners on the images
				StringBuffer sb = new StringBuffer();

				// Forces every image and image-type input to the full page width.
				String cssText = "<style> img {width:100%;display:block;margin:auto;} input[type=\"image\"]{width:100%;}</style>";
				sb.append(cssText);
				// An empty div with a bottom margin is appended after the content to leave space
				// below the last element.
				sb.append(news.Content).append("<div style='margin-bottom: 10px'/>");
				// The script removes width and height attributes, so the 100% CSS width is not
				// overridden. It then forwards the clicked element's src to onImageClick, and each
				// listener is wrapped in try/catch so one failing element does not stop the loop.
				StringBuffer scriptStr = new StringBuffer();
				scriptStr.append("<script language=\"javascript\" type=\"text/javascript\">");
				scriptStr.append("function addImgOnClickListener(){");
				scriptStr.append("\tvar imgs=document.getElementsByTagName('img');");
				scriptStr.append("\tvar len=imgs.length;");
				scriptStr.append("\tfor(var i=0;i<len;i++){");
				scriptStr.append(" \timgs[i].removeAttribute('width');");
				scriptStr.append(" \timgs[i].removeAttribute('height');");
				scriptStr.append("\t\ttry{");
				scriptStr.append("\t\t\timgs[i].addEventListener('click',function(e){javascript:mWebViewImageListener.onImageClick(e.srcElement.src);},false);");
				scriptStr.append("\t\t}catch(e){}");
				scriptStr.append("\t}");
				scriptStr.append("\timgs=document.getElementsByTagName('input');");
				scriptStr.append("\tlen=imgs.length;");
				scriptStr.append("\tfor(var i=0;i<len;i++){");
				scriptStr.append("\t\tif(imgs[i].type=='image'){");
				scriptStr.append(" \t\timgs[i].removeAttribute('width');");
				scriptStr.append(" \t\timgs[i].removeAttribute('height');");
				scriptStr.append("\t\t\ttry{");
				scriptStr.append("\t\t\t\timgs[i].addEventListener('click',function(e){javascript:mWebViewImageListener.onImageClick(e.srcElement.src);},false);");
				scriptStr.append("\t\t\t}catch(e){}");
				scriptStr.append("\t\t}");
				scriptStr.append("\t}");
				scriptStr.append("}");
				// addImgOnClickListener() is called immediately while the script is parsed, and
				// its return value is assigned to window.load. Because the script comes after the
				// content, the images already exist when it runs.
				scriptStr.append("window.load=addImgOnClickListener();</script>");
				sb.append(scriptStr);
				String htmlStr = sb.toString();

				ToastUtils.log("news_detail",htmlStr);

				// The base URL is null and the HTML is given as utf-8 text/html.
				webView.loadDataWithBaseURL(null, htmlStr, "text/html", "utf-8", null);
			}
		}
	}

	/**
	 * Starts VideoPlayerActivity with Content as the data URI; any exception while starting it is
	 * turned into a short toast.
	 */
	private class ThirdPlayerClickListener implements android.view.View.OnClickListener{

		@Override
		public void onClick(View v) {
			if(news != null){
				Uri uri = Uri.parse(news.Content);
				try {
					Intent intent  = new Intent(activity,VideoPlayerActivity.class);
					intent.setData(uri);
					activity.startActivity(intent);
				} catch (Exception e) {
					ToastUtils.showShort(activity,"Can't open 3rd player!");
				}
			}
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// videoPlayer is created only by fillNewsData, so in video mode these callbacks do nothing
		// until showNews has run.
		if(displayType == 4 && videoPlayer != null){
			videoPlayer.pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(displayType == 4 && videoPlayer != null){
			videoPlayer.resume();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(displayType == 4 && videoPlayer != null){
			videoPlayer.release();
		}
	}

	public Handler handler = new DetailHandler();

	private class DetailHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
		}
	}
}
