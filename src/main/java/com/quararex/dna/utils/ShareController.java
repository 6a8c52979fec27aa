/*
 * Builds a bottom share popup for one piece of content and posts it to Sina, WeChat, WeChat
 * Moments or QZone through the Umeng social SDK. The constructor stores the content. init then
 * fills defaults from string resources, builds per-platform content, registers SSO handlers and
 * swaps the static post listener for one bound to this instance. show() fills the static
 * key-to-platform map and inflates the popup; taps go to ShareClickListener, which posts through
 * shareService. On completion ShareListener calls reportShare at most once per instance, and
 * reportShare sends the record through RequestHelper.
 */
package com.quararex.dna.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.quararex.dna.R;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ShareController{
	// Weixin
	public static final String KEY_WEIXIN_APP_ID = "WEIXIN_APP_ID" ;
	// QZone
	public static final String KEY_QQ_APP_ID = "QQ_APPID" ;
	public static final String KEY_QQ_APP_KEY = "QQ_APPKEY" ;

	/**
	 * Tags of the custom collect, report and delete rows, set in bindCustomItems.
	 */
	public static final String TAG_COLLECT = "collect";

	public static final String TAG_REPORT = "report";

	public static final String TAG_DELETE = "delete";

	/**
	 * shareType holds one of these. Only TYPE_DYNAMIC changes behaviour: the image choice in init,
	 * whether custom rows are shown, and the report request format.
	 */
	public final static int TYPE_NEWS = 0, TYPE_DYNAMIC = 1, TYPE_OTHER = 2;

	public final static boolean DEBUG_ENABLED = false;

	public interface ShareCallback {
		void onShareDone(String platform, boolean success);
	}

	private PopupWindow popupWindow;

	/**
	 * Created in init, which the constructor runs, so every share, SSO lookup and board call finds
	 * it set.
	 */
	UMSocialService shareService = null;

	private String shareContent = null;
	private UMImage shareImage = null;
	private int shareType;
	private String title;

	/** share bonus for news type:0 or dynamic type:1 */
	int pendingType = -1;

	/**
	 * imagePath and targetUrl feed init; a blank targetUrl is replaced with a resource default.
	 */
	public String shareName, imagePath, targetUrl;

	// for news share, this value is News.Id. for dynamic share, it's SnsId.
	private long newsId;

	/**
	 * Returns a fixed string for the QQ id, QQ key or WeChat id key, matched case-insensitively.
	 * Any other key gives null; context is not read.
	 */
	public static String getAppConfig(Context context, String key) {
		if(KEY_QQ_APP_ID.equalsIgnoreCase(key)){
			return "YOUR_QQ_APP_ID" ;
		}
		else if (KEY_QQ_APP_KEY.equalsIgnoreCase(key)){
			return "YOUR_QQ_APP_KEY" ;
		}
		else if (KEY_WEIXIN_APP_ID.equalsIgnoreCase(key)){
			return "YOUR_WEIXIN_APP_ID" ;
		}
		return null ;
	}
	/**
	 * Activity
	 */
	Activity activity;
	/**
	 * Read by bindCustomItems when the popup is built: true shows the report row, false the delete
	 * row. Set it before show().
	 */
	public boolean canReport = true;

	/**
	 * Set by ShareListener so that reportShare runs at most once for this controller; it starts
	 * false.
	 */
	public boolean shared;
	boolean flag;
	/**
	 * Monitor for the check-and-set of shared in ShareListener.
	 */
	public Object lock = new Object();

	private int imageResId;

	/**
	 * Parameter order differs from the private constructor, where activity and pendingType come
	 * before shareName, so the call reorders them.
	 */
	public static ShareController create(int shareType, long newsId, String shareContent, UMImage shareImage, String shareName, String imagePath,
                                         String targetUrl, Activity activity, int pendingType, String title, int imageResId) {
		return new ShareController(shareType, newsId, shareContent, shareImage, activity, pendingType, shareName, imagePath, targetUrl, title, imageResId);
	}

	private void reset() {

	}

	private ShareController(int shareType, long newsId, String shareContent, UMImage shareImage, Activity activity, int pendingType, String shareName, String imagePath,
                            String targetUrl, String title, int imageResId) {
		super();

		this.shareType = shareType;
		this.newsId = newsId;
		this.shareContent = shareContent;
		this.shareImage = shareImage;
		this.activity = activity;
		this.pendingType = pendingType;
		this.shareName = shareName;
		this.imagePath = imagePath;
		this.targetUrl = targetUrl;
		this.title = title;
		this.imageResId = imageResId;

		shared = false;

		// init reads the fields set above and string resources from activity, so it must follow
		// them.
		init();
		initWeixinHandlers();
	}

	public void init() {
		// A null or whitespace-only content or target URL falls back to a string resource; for
		// example "  " trims to empty and is replaced.
		if (shareContent == null || "".equals(shareContent.trim())) {
			shareContent = activity.getString(R.string.team_info_share_default_content);
		}
		if (targetUrl == null || "".equals(targetUrl.trim())) {
			targetUrl = activity.getString(R.string.team_info_share_target_url);
		}
		// An image is built only when none was passed and a path exists. For dynamic shares, a
		// path starting with "drawable" uses imageResId instead.
		if (shareImage == null && imagePath != null) {
			shareImage = new UMImage(activity, imagePath);
			if (shareType == ShareController.TYPE_DYNAMIC) {
				if(imagePath.startsWith("drawable")){
					shareImage = new UMImage(activity, imageResId);
				}
			}
		}

		shareService = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
		shareService.getConfig().closeToast();

		// postListener is static, so the earlier controller's listener is unregistered before a
		// new one bound to this instance is created.
		if (postListener != null) {
			shareService.unregisterListener(postListener);
		}
		postListener = new ShareListener(this);

		// 设置微信好友
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(shareContent);
		weixinContent.setTitle(title);

		weixinContent.setTargetUrl(shareContent);

		weixinContent.setShareImage(shareImage);
		shareService.setShareMedia(weixinContent);

		// 设置朋友圈分享的内容
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(shareContent);
		circleMedia.setTitle(title);
		circleMedia.setShareImage(shareImage);
		circleMedia.setTargetUrl(shareContent);
		shareService.setShareMedia(circleMedia);

		// 设置新浪微博分享内容
		SinaShareContent sinaContent = new SinaShareContent();
		// Sina gets the title and content joined with no separator: "Title" and "Body" give
		// "TitleBody".
		sinaContent.setShareContent(title+shareContent);
		sinaContent.setShareImage(shareImage);
		shareService.setShareMedia(sinaContent);

		// sina sso handler
		shareService.getConfig().setSsoHandler(new SinaSsoHandler());

		// qzone sso handler
		shareService.getConfig().setSsoHandler(new QZoneSsoHandler(activity, getAppConfig(activity,KEY_QQ_APP_ID), getAppConfig(activity,KEY_QQ_APP_KEY)));

		// 设置QQ空间分享内容
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(shareContent);
		qzone.setTargetUrl(shareContent);
		qzone.setTitle(title);
		qzone.setShareImage(shareImage);
		shareService.setShareMedia(qzone);
		if (shareImage != null) {
			shareService.setShareMedia(shareImage);
		}

		shareService.registerListener(postListener);

		initWeixinHandlers();
	}

	static SocializeListeners.SnsPostListener postListener;

	/**
	 * Keyed by the same string resources used as row tags in bindPopupViews. It is static, so the
	 * latest show() defines the contents for every instance.
	 */
	static Map<String, SHARE_MEDIA> shareMediaMap = new LinkedHashMap<String, SHARE_MEDIA>();

	private void fillPlatformMap() {
		// Cleared first so the map holds exactly these four entries after each call.
		shareMediaMap.clear();
		shareMediaMap.put(activity.getString(R.string.umeng_socialize_text_sina_key), SHARE_MEDIA.SINA);
		shareMediaMap.put(activity.getString(R.string.umeng_socialize_text_weixin_key), SHARE_MEDIA.WEIXIN);
		shareMediaMap.put(activity.getString(R.string.umeng_socialize_text_weixin_circle_key), SHARE_MEDIA.WEIXIN_CIRCLE);
		shareMediaMap.put(activity.getString(R.string.umeng_socialize_text_qq_zone_key),
				SHARE_MEDIA.QZONE);
	}

	/**
	 * 添加微信平台分享
	 */
	public void initWeixinHandlers() {

		// 添加微信平台
		String appId = getAppConfig(activity,KEY_WEIXIN_APP_ID);
		UMWXHandler wxHandler = new UMWXHandler(activity, appId, "YOUR_WEIXIN_APP_SECRET");
		wxHandler.addToSocialSDK();

		// 添加微信朋友圈
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(activity, appId, "YOUR_WEIXIN_APP_SECRET");
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * The host Activity must forward its onActivityResult here so that SDK SSO logins complete; a
	 * requestCode with no registered handler is ignored.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		UMSsoHandler handler = shareService.getConfig().getSsoHandler(requestCode);
		// 根据requestCode获取对应的SsoHandler
		if (handler != null) {
			handler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Opens the SDK's built-in board instead of the custom popup, after setting its platforms and
	 * their order.
	 */
	public void openShareBoard() {
		shareService.getConfig().setPlatforms(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE);
		shareService.getConfig().setPlatformOrder(SHARE_MEDIA.SINA, SHARE_MEDIA.WEIXIN,
				SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QZONE);

		shareService.openShare(activity, false);
	}

	ShareCallback callback;

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public void setCallback(ShareCallback callback) {
		this.callback = callback;
	}

	public void setCanReport(boolean canReport) {
		this.canReport = canReport;
	}

	/**
	 * The map must be filled before the popup can be tapped, because ShareClickListener resolves
	 * taps through it; the decor view anchors the popup.
	 */
	public void show() {
		fillPlatformMap();
		showPopup(activity, activity.getWindow().getDecorView());
	}

	public void showPopup(Context context, View parent) {
		LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.custom_share_popup, null);
		// Focusable (third argument); with outside touch enabled and a background drawable set
		// below, a tap outside closes it.
		popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				true);
		popupWindow.setOutsideTouchable(true); // 设置允许在外点击消失

		popupWindow.setAnimationStyle(R.style.BottomPopupAnimation);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// dim the activity window while the popup is shown
		if (context instanceof Activity) {
			WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
			lp.alpha = 0.6f;
			((Activity) context).getWindow().setAttributes(lp);
		}

		// Restores the alpha to 1 whichever way the popup closes, including dismissPopup.
		popupWindow.setOnDismissListener(new PopupDismissListener(this, context));

		bindPopupViews(view);

		if (this.shareType != ShareController.TYPE_DYNAMIC) {
			bindCustomItems(view);
		}

		popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Does nothing if no popup has been created yet.
	 */
	public void dismissPopup() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * 绑定分享弹框和事件
	 */
	public void bindPopupViews(View parent) {
		// Each row's tag is a key that fillPlatformMap maps to a platform; one ShareClickListener
		// serves all four rows.
		LinearLayout sinaShare = (LinearLayout) parent.findViewById(R.id.umeng_share_sina_ll);
		sinaShare.setTag(activity.getString(R.string.umeng_socialize_text_sina_key));

		LinearLayout weixinShare = (LinearLayout) parent.findViewById(R.id.umeng_share_weixin_ll);
		weixinShare.setTag(activity.getString(R.string.umeng_socialize_text_weixin_key));

		LinearLayout weixinCircleShare = (LinearLayout) parent
				.findViewById(R.id.umeng_share_weixin_circle_ll);
		weixinCircleShare.setTag(activity.getString(R.string.umeng_socialize_text_weixin_circle_key));

		LinearLayout qqzoneShare = (LinearLayout) parent.findViewById(R.id.umeng_share_qq_zone_ll);
		qqzoneShare.setTag(activity.getString(R.string.umeng_socialize_text_qq_zone_key));

		ShareClickListener listener = new ShareClickListener(this);

		sinaShare.setOnClickListener(listener);
		weixinShare.setOnClickListener(listener);
		weixinCircleShare.setOnClickListener(listener);
		qqzoneShare.setOnClickListener(listener);

		parent.findViewById(R.id.cancel_popup_btn).setOnClickListener(new CancelClickListener(this));
	}

	public void bindCustomItems(View parent) {
		View customShare = parent.findViewById(R.id.custom_share_ll);
		View divideLine = parent.findViewById(R.id.divide_line);

		customShare.setVisibility(View.VISIBLE);
		divideLine.setVisibility(View.VISIBLE);
		LinearLayout cllct = (LinearLayout) parent.findViewById(R.id.custom_share_collect_ll);
		cllct.setTag(TAG_COLLECT);
		LinearLayout rprt = (LinearLayout) parent.findViewById(R.id.custom_share_report_ll);
		rprt.setTag(TAG_REPORT);
		LinearLayout del = (LinearLayout) parent.findViewById(R.id.custom_share_delete_ll);
		// Collect stays hidden even though it gets a listener; canReport then shows exactly one of
		// report or delete.
		del.setVisibility(View.GONE);
		del.setTag(TAG_DELETE);

        // 收藏不能使用
		cllct.setVisibility(View.GONE);

		if (canReport) {
			rprt.setVisibility(View.VISIBLE);
			del.setVisibility(View.GONE);
			CustomItemClickListener click = new CustomItemClickListener(this);
			cllct.setOnClickListener(click);
			rprt.setOnClickListener(click);
		} else {
			rprt.setVisibility(View.GONE);
			del.setVisibility(View.VISIBLE);
			del.setOnClickListener(new DeleteClickListener(this));
		}
	}

	/**
	 * Maps the platform to a share code: QZone 1, WeChat 2, Sina 3, Moments 4, anything else 0.
	 */
	void reportShare(SHARE_MEDIA platform) {
		final int WEIXIN_SHARE = 2;
		final int WEIXIN_FRIENDS_SHARE = 4;
		final int Q_ZONE_SHARE = 1;
		final int SINA_SHARE = 3;

		ToastUtils.log("MyTest", "线程ID:"+Thread.currentThread().getId());
		int type = 0;

		if (platform == SHARE_MEDIA.SINA) {
			type = SINA_SHARE;
		} else if (platform == SHARE_MEDIA.WEIXIN) {
			type = WEIXIN_SHARE;
		} else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
			type = WEIXIN_FRIENDS_SHARE;
		} else if (platform == SHARE_MEDIA.QZONE) {
			type = Q_ZONE_SHARE;
		}

		String url;
		Map<String, String> params;
		// Dynamic shares put the code and id in the query; WeChat with newsId 42 appends
		// "?shareCode=2&newId=42". Other types pass shareCode and fkeyValue in a params map after
		// a bare "?".
		if (shareType == ShareController.TYPE_DYNAMIC) {

			url = UrlBuilder.identityUrl(activity, "/api/news/Share") + "?shareCode=" + type
					+ "&newId=" + newsId;
			params = null;
		} else {
			url = UrlBuilder.identityUrl(activity, "/api/Dynamic/Share") + "?";

			params = new HashMap<String, String>();
			params.put("shareCode", "" + type);
			params.put("fkeyValue", "" + newsId);
		}

		// The response goes to ShareResponseListener and errors to ShareErrorListener, both bound
		// to this controller.
		RequestHelper.getRequest(activity, url, params, new ShareResponseListener(this), new ShareErrorListener(this), ReturnModel.class,
                null); // callback函数为空
	}


}
