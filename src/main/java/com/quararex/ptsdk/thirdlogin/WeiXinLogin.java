/*
 * Implements the WeChat provider. login registers an IWXAPI with the app id from manifest
 * meta-data and sends a SendAuth request. WXLoginActivity receives the answer and calls
 * WeiXinCallback, which forwards it to ThirdLoginManager.SdkLoginCallback under WEIXIN_LOGIN.
 * Every callback reports against _context, which init and login set, so login has to run before
 * any callback.
 */
package com.quararex.ptsdk.thirdlogin;

import android.app.Activity;
import android.util.Log;

import com.quararex.mcommon.util.L;
import com.quararex.mcommon.util.ManifestUtil;
import com.quararex.ptsdk.api.GHPSDKApi;
import com.quararex.ptsdk.constants.Constants;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

public class WeiXinLogin implements IThirdLoginFactory{
	private static final String TAG = "WeiXinLogin";
	
	private static final int ON_COMPLETE = 0;
	private static final int ON_ERROR = 1;
	private static final int ON_CANCEL = 2;
	
	private String WEIXIN_APP_ID;
	private IWXAPI mApi;
	private Activity _context;
	/**
	 * True only after the latest registerApp call succeeded.
	 */
	private boolean _isInit = false;

	/**
	 * Dereferences _context, so it expects login or init to have run.
	 */
	public void check(){
		L.d(TAG, "IThirdLoginFactory _context="+_context.toString()+",this="+this.toString());
	}

	
	/**
	 * Unregisters any earlier IWXAPI before creating and registering a new one, so repeated logins
	 * keep a single registration. A missing WeChat app is only logged; the result is registerApp's
	 * return value.
	 */
	private boolean init(Activity context, GHPSDKApi.Callback callback) {
		L.d(TAG, "init, context=" + context.toString());
		_context = context;
		L.d(TAG,"registerApp context="+context.toString()+", this="+this.toString());
		WEIXIN_APP_ID = ManifestUtil.getMetaData(context, "WEIXIN_APP_ID");
		_isInit = false;
		if (mApi != null) {
			mApi.unregisterApp();
		}
		mApi = WXAPIFactory.createWXAPI(context, WEIXIN_APP_ID);
		boolean rlt = mApi.registerApp(WEIXIN_APP_ID);
		L.d(TAG, "registerApp id=" + WEIXIN_APP_ID);
		if(!mApi.isWXAppInstalled()){
			L.d(TAG, "isWXAppInstalled ");
		}
		if (rlt) {
			_isInit = true;
		} else {
			Log.e(TAG, "init failed");
		}
		return rlt;
	}

	@Override
	public boolean login(Activity context, GHPSDKApi.Callback callback) {
		L.d(TAG,"login, context="+context.toString());
		// Clearing the flag makes init run on every login.
		_isInit = false;
		boolean isOk = false;
		if (!_isInit) {
			isOk = init(context,callback);
			if (!isOk ){
				return isOk;
			}
		}
		
		_context = context;
		SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "ptsdk_login";
        // If sendReq fails, the failure is reported through WeiXinCallback at once and login
        // returns false; on success the outcome arrives later through WXLoginActivity.
        if(!mApi.sendReq(req)){
        	L.d(TAG,"send req error");
        	WeiXinCallback(Constants.CALLBACK_FAIL, "send req error", null);
        	return false;
        }
        
        L.d(TAG,"sendReq success 01");
		return true;
	}

	@Override
	public boolean logout(Activity context, GHPSDKApi.Callback callback) {
		L.d(TAG, "logout");
		
		// Makes no SDK call; returns true only when the latest init did not succeed or never ran.
		return !_isInit;
		
	}
	
	
	/**
	 * handle微信发出的请求
	 * @param req
	 */
	public void onReq(BaseReq req) {
		L.d(TAG,"## type="+Integer.toString(req.getType())+", req="+req.toString());
		
		// Request types 3 and 4 are only logged, under the names in the log text; any other type
		// is ignored.
		switch (req.getType()) {
		case 3:
			L.d(TAG,"COMMAND_GETMESSAGE_FROM_WX");
			break;
		case 4:
			L.d(TAG,"COMMAND_SHOWMESSAGE_FROM_WX");
			break;
		default:
			
			break;
		}
		
	}

	public void onResp(BaseResp resp) {
		L.d(TAG,"### errCode="+Integer.toString(resp.errCode)+", errmsg="+resp.errStr+", resp="+resp.toString());
	}
	
	/**
	 * code is one of the Constants callback values, chosen in WXLoginActivity.onResp or in login;
	 * args is null for failure and cancel.
	 */
	public void WeiXinCallback(int code, String message, Map<String,String> args){
		L.d(TAG, "WeiXinCallback code="+Integer.toString(code)+",msg="+message);
		ThirdLoginManager.SdkLoginCallback(_context, ThirdLoginManager.WEIXIN_LOGIN, code, message, args);
	}
}
