/*
 * Sends the PayAttention, CancelAttention, Like and DeleteArticle actions to the server, each
 * through RequestHelper.getRequest with ReturnModel as the result type. Each call creates and
 * shows its own LoadingDialog. It passes that dialog both to a per-action listener, which
 * dismisses it and forwards the reply to the optional ResultCallback, and to getRequest as its
 * last argument. The class keeps no fields, so one instance can serve any number of calls.
 */
package com.belvatro.wain.LEGA.dynamic.interaction;

import android.content.Context;

import com.belvatro.wain.LEGA.dynamic.model.BaseArticle;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.widgets.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class DynamicActions
{
	public static interface ResultCallback
	{
		public void onResult(ReturnModel result);
	}
	/**
	 * 动作列表
	 */
	public static final int ACTION_PAY_ATTENTION = 1;
	public static final int ACTION_CANCEL_ATTENTION = 2;

	/**
	 * 关注用户
	 * 
	 * @param context
	 * @param concernedId
	 * @param callback
	 */
	public void payAttention(Context context, int concernedId,
			ResultCallback callback)
	{
		// An id of 0 sends nothing and shows no dialog, and the callback is never called. For id
		// 42 the URL is the identity URL of /api/User/PayAttention followed by /42.
		if (concernedId != 0)
		{
			final LoadingDialog loadingDialog = new LoadingDialog(context);
			loadingDialog.show();
			RequestHelper
					.getRequest(context, UrlBuilder.identityUrl(context,
							"/api/User/PayAttention")
							+ "/"
							+ concernedId, null,
							new PayAttentionListener(this, loadingDialog,
									callback), null, ReturnModel.class,
							loadingDialog);
		}

	}
	/**
	 * 取消关注用户
	 * 
	 * @param context
	 * @param concernedId
	 * @param callback
	 */
	public void cancelAttention(Context context, int concernedId,
			ResultCallback callback)
	{
		// Same zero guard as payAttention, so no request, dialog or callback happens for id 0.
		if (concernedId != 0)
		{
			final LoadingDialog loadingDialog = new LoadingDialog(context);
			loadingDialog.show();
			RequestHelper
					.getRequest(context, UrlBuilder.identityUrl(context,
							"/api/User/CancelAttention")
							+ "/"
							+ concernedId, null,
							new CancelAttentionListener(this, loadingDialog,
									callback), null, ReturnModel.class,
							loadingDialog);
		}
	}

	/**
	 * 点赞动作
	 * 
	 * @param context
	 * @param articleId
	 * @param likeCode
	 * @param callback
	 */
	public void like(Context context, int articleId, int likeCode,
			ResultCallback callback)
	{
		// Unlike the follow calls, like has no zero check and puts its ids in the parameter map
		// rather than the path. The URL is given a trailing ? before being passed with that map.
		String url = UrlBuilder.identityUrl(context, "/api/Dynamic/Like")
				+ "?";
		Map<String, String> map = new HashMap<String, String>();
		map.put("fkeyValue", articleId + "");
		map.put("likeCode", likeCode + "");
		final LoadingDialog loadingDialog = new LoadingDialog(context);
		loadingDialog.show();
		RequestHelper.getRequest(context, url, map, new LikeListener(this,
				loadingDialog, callback), null, ReturnModel.class,
				loadingDialog);
	}

	/**
	 * The path ends in / plus articleId with no zero check, so an id of 0 is sent as /0.
	 */
	public void deleteArticle(Context context, int articleId,
			BaseArticle article, ResultCallback callback)
	{
		String url = UrlBuilder.identityUrl(context,
				"/api/Dynamic/DeleteArticle")
				+ "/" + articleId;
		final LoadingDialog loadingDialog = new LoadingDialog(context);
		loadingDialog.show();
		RequestHelper.getRequest(context, url, null,
				new DeleteArticleListener(this, loadingDialog, callback),
				null, ReturnModel.class, loadingDialog);
	}

}
