// Stand-in for the QQ SDK's entry object (QQ Connect): needs no QQ app and no network. A sign-in answers the
// listener at once with success: an openid and an access token made from the app id and the scope.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

	/** seconds the stand-in token is valid */
	private static final String EXPIRES_IN = "7776000";

	private final String appId;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		JSONObject values = new JSONObject();
		try {
			values.put("ret", 0);
			values.put("openid", appId + "_openid");
			values.put("access_token", appId + "_" + scope);
			values.put("expires_in", EXPIRES_IN);
		} catch (JSONException e) {
			listener.onError(new UiError(-1, e.getMessage(), null));
			return -1;
		}
		listener.onComplete(values);
		return 0;
	}

	public void logout(Context context) {
		// the stand-in keeps no session
	}
}
