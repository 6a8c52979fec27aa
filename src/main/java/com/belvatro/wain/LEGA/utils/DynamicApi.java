/*
 * Sends user and article actions to the server. Each method that sends a request builds a URL with
 * UrlBuilder.identityUrl, shows a LoadingDialog, and issues a GET through RequestHelper. The
 * matching listener class later dismisses that dialog and forwards the ReturnModel to the
 * ResultCallback. No error listener is passed from here; the dialog is handed to RequestHelper as
 * well.
 */
package com.belvatro.wain.LEGA.utils;

import android.content.Context;

import com.belvatro.wain.LEGA.dynamic.model.BaseArticle;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.widgets.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class DynamicApi {
	public static interface ResultCallback {
		public void onResult(ReturnModel model);
	}

	public static final int CODE_ONE = 1;
	public static final int CODE_TWO = 2;

	/**
	 * 关注用户
	 */
	public void followUser(Context ctx, int userID, ResultCallback callback) {
		// An id of 0 sends nothing and never invokes the callback.
		if (userID != 0) {
			// The id is appended as a path segment, e.g. 42 gives ".../api/User/PayAttention/42".
			String url = UrlBuilder.identityUrl(ctx, "/api/User/PayAttention") + "/" + userID;
			LoadingDialog dialog = new LoadingDialog(ctx);
			dialog.show();
			RequestHelper.getRequest(ctx, url, null, new FollowResponseListener(this, dialog, callback), null, ReturnModel.class, dialog);
		}
	}


	/**
	 * 取消关注用户
	 */
	public void unfollowUser(Context ctx, int userID, ResultCallback callback) {
		if (userID != 0) {
			String url = UrlBuilder.identityUrl(ctx, "/api/User/CancelAttention") + "/" + userID;
			LoadingDialog dialog = new LoadingDialog(ctx);
			dialog.show();
			RequestHelper.getRequest(ctx, url, null, new UnfollowResponseListener(this, dialog, callback), null, ReturnModel.class, dialog);
		}
	}


	public void likeArticle(Context ctx, int fkeyValue, int likeCode, ResultCallback callback) {
		String url = UrlBuilder.identityUrl(ctx, "/api/Dynamic/Like") + "?";
		Map<String, String> params = new HashMap<String, String>();
		// Both values go as strings in a params map rather than as path segments.
		params.put("fkeyValue", fkeyValue + "");
		params.put("likeCode", likeCode + "");
		LoadingDialog dialog = new LoadingDialog(ctx);
		dialog.show();
		RequestHelper.getRequest(ctx, url, params, new LikeResponseListener(this, dialog, callback), null, ReturnModel.class, dialog);
	}

	public void deleteArticle(Context ctx, int articleID, BaseArticle article, ResultCallback callback) {
		// Unlike followUser there is no check for 0, so any articleID sends a request.
		String url = UrlBuilder.identityUrl(ctx, "/api/Dynamic/DeleteArticle") + "/" + articleID;
		LoadingDialog dialog = new LoadingDialog(ctx);
		dialog.show();
		RequestHelper.getRequest(ctx, url, null, new DeleteArticleResponseListener(this, dialog, callback), null, ReturnModel.class, dialog);
	}
}
