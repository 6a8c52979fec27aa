/*
 * Runs QQ sign-in. login builds the QQ SDK client from the QQ_APPID manifest meta-data and starts
 * the SDK's login. The inner LoginListener turns the SDK's answer into a success, failure or
 * cancel result, and LoginCallback hands that result to ThirdLoginManager with QQ_LOGIN as the
 * company. The activity passed to login is stored for that later callback, so login must run
 * before any answer arrives. logout does something only after login has created the client.
 */
package com.quararex.ptsdk.thirdlogin;

import android.app.Activity;

import com.quararex.mcommon.util.L;
import com.quararex.mcommon.util.ManifestUtil;
import com.quararex.ptsdk.api.GHPSDKApi;
import com.quararex.ptsdk.constants.Constants;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * QQ sign-in through the QQ SDK (com.tencent.tauth): its answer carries the
 * access token that the sign-in server takes.
 */
public class QQLogin implements IThirdLoginFactory {
	private static final String TAG = "QQLogin";

	private Tencent mTencent;
	/**
	 * Set by login and read by LoginCallback when the SDK answers later; it is the activity that
	 * the result is reported against.
	 */
	private Activity mContext;

	private void LoginCallback(int errcode, String errmsg, Map<String, String> args) {
		L.d(TAG, "LoginCallback code=" + Integer.toString(errcode) + ", message=" + errmsg);
		ThirdLoginManager.SdkLoginCallback(mContext, ThirdLoginManager.QQ_LOGIN, errcode, errmsg, args);
	}

	@Override
	public boolean login(Activity context, GHPSDKApi.Callback callback) {
		L.d(TAG, "login");
		mContext = context;
		mTencent = Tencent.createInstance(ManifestUtil.getMetaData(context, "QQ_APPID"),
				context.getApplicationContext());
		mTencent.login(context, "all", new LoginListener());
		return true;
	}

	@Override
	public boolean logout(Activity context, GHPSDKApi.Callback callback) {
		L.d(TAG, "logout");
		if (mTencent != null) {
			mTencent.logout(context);
		}
		return true;
	}

	private class LoginListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
			// The SDK's completion answer is cast to a JSONObject holding the ret code and the
			// access token.
			JSONObject values = (JSONObject) response;
			Map<String, String> args = new HashMap<String, String>();
			// A ret of 0 means success. A missing ret defaults to -1 and counts as failure. On
			// failure, args is sent empty with no token.
			if (values.optInt("ret", -1) == 0) {
				args.put("token", values.optString("access_token"));
				LoginCallback(Constants.CALLBACK_SUCCESS, "ok", args);
			} else {
				LoginCallback(Constants.CALLBACK_FAIL, "qq login failure", args);
			}
		}

		@Override
		public void onError(UiError e) {
			LoginCallback(Constants.CALLBACK_FAIL, "qq login failure", new HashMap<String, String>());
		}

		@Override
		public void onCancel() {
			LoginCallback(Constants.CALLBACK_CANCEL, "qq login cancel", new HashMap<String, String>());
		}
	}
}
