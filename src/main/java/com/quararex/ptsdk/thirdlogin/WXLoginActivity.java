/*
 * Receives the WeChat SDK's result intents and turns an authorization response into a call on the
 * WeiXinLogin registered with ThirdLoginManager. onCreate and onNewIntent hand each intent to
 * IWXAPI.handleIntent, which dispatches to onReq or onResp. onResp maps the error code to a
 * success, cancel or fail callback and then finishes the activity.
 */
package com.quararex.ptsdk.thirdlogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quararex.mcommon.util.L;
import com.quararex.mcommon.util.ManifestUtil;
import com.quararex.ptsdk.constants.Constants;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WXLoginActivity extends Activity implements IWXAPIEventHandler {
	private final String TAG = "WXLoginActivity";

	private IWXAPI api;

	private WeiXinLogin _weinxiLogin;
	/**
	 * Static, so the app id read by the latest onCreate is shared by all instances.
	 */
	private static String _APP_ID;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		L.d(TAG, "onCreate, this=" + this.toString());
		
		// Reads the app id from the manifest meta-data key WEIXIN_APP_ID, the same key WeiXinLogin
		// registers with.
		_APP_ID = ManifestUtil.getMetaData(this, "WEIXIN_APP_ID");
		api = WXAPIFactory.createWXAPI(this, _APP_ID, false);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		L.d(TAG, "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 257:
			finish();
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Handles an intent delivered to an instance that is already running, so a later response
		// is processed without a new onCreate.
		super.onNewIntent(intent);
		L.d(TAG, "onNewIntent" + intent.toString());
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		L.d(TAG, "onReq " + req.toString());
	}

	@Override
	public void onResp(BaseResp resp) {
		L.d(TAG, "onResp 01:" + resp.toString() + ", errcode="
				+ Integer.toString(resp.errCode));
		// A local code that is only logged: 3 for denied, 2 for cancelled, 0 for success and 4 for
		// any other error code.
		int result = 0;

		_weinxiLogin = (WeiXinLogin) ThirdLoginManager.GetLoginObj(ThirdLoginManager.WEIXIN_LOGIN);
		// When no WeiXinLogin is registered, nothing is reported and the activity is not finished.
		if(_weinxiLogin!=null){
			_weinxiLogin.check();
			
			switch (resp.errCode) {
			case BaseResp.ErrCode.ERR_AUTH_DENIED:
				result = 3;
				_weinxiLogin.WeiXinCallback(Constants.CALLBACK_FAIL, "auth denied", null);
				break;
			case BaseResp.ErrCode.ERR_USER_CANCEL:
				result = 2;
				_weinxiLogin.WeiXinCallback(Constants.CALLBACK_CANCEL, "cancel", null);
				break;
			case BaseResp.ErrCode.ERR_OK:
				result = 0;
				// On success the response is a SendAuth.Resp, and its code field is passed on
				// under the key "token".
				SendAuth.Resp sendResp = (SendAuth.Resp) resp;
				String token = sendResp.code;
				
				Map<String, String> args = new HashMap<String, String>();
				args.put("token", token);
				
				_weinxiLogin.WeiXinCallback(Constants.CALLBACK_SUCCESS, "ok", args);
				break;
			// Other error codes produce no callback, but the activity still finishes below.
			default:
				result = 4;
				break;
			}
			
			finish();
			L.d(TAG, "onResp result=" + Integer.toString(result));
		}
	}
}
