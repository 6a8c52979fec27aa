// Stand-in for the Weibo SDK's SSO sign-in: needs no Weibo app and no network; authorizing answers the listener at
// once with success and a token made from the app key and scope.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

	/** seconds the stand-in token is valid */
	private static final String EXPIRES_IN = "86400";

	private final AuthInfo authInfo;

	public SsoHandler(Activity activity, AuthInfo authInfo) {
		this.authInfo = authInfo;
	}

	public void authorizeClientSso(WeiboAuthListener listener) {
		Bundle values = new Bundle();
		values.putString("access_token", authInfo.getAppKey() + "_" + authInfo.getScope());
		values.putString("expires_in", EXPIRES_IN);
		listener.onComplete(values);
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		// the stand-in answers in authorizeClientSso, nothing is left to finish
	}
}
