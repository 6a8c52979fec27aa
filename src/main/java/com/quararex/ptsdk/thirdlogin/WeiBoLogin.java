/*
 * Implements the Weibo provider. login reads the app key, redirect URL and scope from manifest
 * meta-data, builds an SsoHandler and starts client SSO; an AuthListener then reports the outcome
 * to ThirdLoginManager.SdkLoginCallback under WEIBO_LOGIN. The hosting activity has to pass its
 * activity results to authorizeCallBack so the handler can complete. The token from a successful
 * authorization is kept for logout, which sends a LogoutAPI request.
 */
package com.quararex.ptsdk.thirdlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.LogoutAPI;
import com.quararex.mcommon.util.L;
import com.quararex.mcommon.util.ManifestUtil;
import com.quararex.ptsdk.api.GHPSDKApi;
import com.quararex.ptsdk.constants.Constants;

import java.util.HashMap;
import java.util.Map;

public class WeiBoLogin implements IThirdLoginFactory {
	private static final String TAG = "WeiBoLogin";
	
	private String SINA_SCOPE;
	private String SINA_REDIRECT_URL;
	private String SINA_APP_KEY;

	private AuthInfo mAuthInfo;
	private SsoHandler mSsoHandler;

	private boolean _isInit = false;
	
	/**
	 * Set by AuthListener.onComplete; while it is null, logout sends no remote request.
	 */
	private Oauth2AccessToken mAccessToken;
	/**
	 * The activity passed to the latest AuthListener, used as the context of every result
	 * callback.
	 */
	private Activity mContext;
	
	private void LoginCallback(int errcode, String errmsg, Map<String, String> args){
		// errcode is logged in binary form through toBinaryString.
		Log.d(TAG,"LoginCallback code"+Integer.toBinaryString(errcode)+", message="+errmsg);
		ThirdLoginManager.SdkLoginCallback(mContext, ThirdLoginManager.WEIBO_LOGIN, errcode, errmsg, args);
	}

	// reads the Weibo app settings from the manifest meta-data
	private boolean init(Activity context, GHPSDKApi.Callback callback) {
		Log.d(TAG, "init");
		
		SINA_SCOPE = ManifestUtil.getMetaData(context, "SINA_SCOPE");
		SINA_REDIRECT_URL = ManifestUtil.getMetaData(context, "SINA_REDIRECT_URL");
		SINA_APP_KEY= ManifestUtil.getMetaData(context, "SINA_APP_KEY");
		
		// The AuthInfo and SsoHandler are rebuilt on each call and tied to the given activity.
		mAuthInfo = new AuthInfo(context, SINA_APP_KEY, SINA_REDIRECT_URL, SINA_SCOPE);
		mSsoHandler = new SsoHandler(context, mAuthInfo);
		_isInit = true;
		return true;
	}

	@Override
	public boolean login(Activity context, GHPSDKApi.Callback callback) {
		Log.d(TAG,"login");
		boolean isOk = false;
		
		// Clearing the flag here makes init run on every login, so the settings and handler are
		// rebuilt each time.
		_isInit = false;
		
		if (!_isInit) {
			try {
				// If init throws, isOk stays false and login returns without starting
				// authorization.
				isOk = init(context, callback);
			} catch (Exception ex) {
				Log.d(TAG,"login 2 ex="+ex.toString());
			}

			if (!isOk) {
				return isOk;
			}
		}

		try {
			if (mSsoHandler != null) {
				// The result arrives later through AuthListener; the return value reflects only
				// init, even if this call throws.
				mSsoHandler.authorizeClientSso(new AuthListener(context, callback));
			}

		} catch (Exception ex) {
			Log.d(TAG, "login 3 ex="+ex.toString());
		}
		return isOk;
	}

	private LogOutRequestListener mLogoutRequestListener = new LogOutRequestListener();
	
	private class LogOutRequestListener implements RequestListener {
		@Override
		public void onComplete(String response) {
			L.d(TAG, response);
		}

		@Override
		public void onWeiboException(WeiboException e) {
			L.d(TAG, "wei bo logout failed.");
		}

	}
	
	@Override
	public boolean logout(Activity context, GHPSDKApi.Callback callback) {
		L.d(TAG, "logout");
		
		// Without a completed init or a token there is nothing to revoke; the method returns true
		// either way.
		if(!_isInit || mAccessToken==null){
			L.d(TAG, "logout init is false or token is null.");
		}else{
			SINA_APP_KEY= ManifestUtil.getMetaData(context, "SINA_APP_KEY");
			L.d(TAG,"logout accesstoken="+mAccessToken.toString());
			LogoutAPI lgot_req = new LogoutAPI(context, SINA_APP_KEY, mAccessToken);
			lgot_req.logout(mLogoutRequestListener);
			// Clearing the flag makes authorizeCallBack ignore results until login runs init
			// again.
			_isInit = false;
		}
		return true;
	}
	
	/**
	 * Returns false and drops the result unless init has run since the last remote logout;
	 * otherwise passes the result to the SsoHandler, which reports through the AuthListener.
	 */
	public boolean authorizeCallBack(int requestCode, int resultCode, Intent data) {
		Log.d(TAG,"authorizeCallBack");
		if (!_isInit) {
			return false;
		}
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		return true;
	}
	
	class AuthListener implements WeiboAuthListener {
		/**
		 * Replaces the outer mContext, so later callbacks report against this login's activity;
		 * the callback argument is not kept.
		 */
		public AuthListener(Activity context, GHPSDKApi.Callback callback){
			Log.d(TAG,"AuthListener");
			mContext = context;
		}
		
		@Override
		public void onComplete(Bundle values) {
			Log.d(TAG,"onComplete, value="+values.toString());
			// 从 Bundle 中解析 Token
			mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			
			// A valid session reports SUCCESS with the token under "token"; otherwise it reports
			// FAIL with an empty map, and the bundle's "code" value is only logged.
			if (mAccessToken.isSessionValid()) {
				HashMap <String, String> args = new HashMap <String, String>();
				args.put("token", mAccessToken.getToken());
				LoginCallback(Constants.CALLBACK_SUCCESS, "ok", args);
			} else {
				String code = values.getString("code");
				String message = "failure";
				HashMap <String, String> args = new HashMap <String, String>();
				Log.d(TAG, "errcode="+code);
				LoginCallback(Constants.CALLBACK_FAIL, message, args);
			}
		}

		@Override
		public void onCancel() {
			Log.d(TAG,"onCancel");
			// Cancellation here and SDK errors below both report with an empty argument map.
			Map<String, String> args = new HashMap<String, String>();
			LoginCallback(Constants.CALLBACK_CANCEL, "weibo login cancel", args);
		}

		@Override
		public void onWeiboException(WeiboException e) {
			Log.d(TAG,"onWeiboException");
			Map<String, String> args = new HashMap<String, String>();
			LoginCallback(Constants.CALLBACK_FAIL, "weibo login failure", args);
		}
	}
}
