// Stand-in for the Weibo SDK's LogoutAPI: needs no network, a logout answers the listener with Weibo's success
// response.
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.net.RequestListener;

public class LogoutAPI {

	public LogoutAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
	}

	public void logout(RequestListener listener) {
		listener.onComplete("{\"result\":\"true\"}");
	}
}
