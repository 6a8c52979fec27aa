// Stand-in for the Weibo SDK's app sign-in settings (app key, redirect URL, scope); the stand-in keeps key and scope.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

	private final String appKey;
	private final String scope;

	/**
	 * redirectUrl is dropped here; the SDK keeps it.
	 */
	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
		this.appKey = appKey;
		this.scope = scope;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getScope() {
		return scope;
	}
}
