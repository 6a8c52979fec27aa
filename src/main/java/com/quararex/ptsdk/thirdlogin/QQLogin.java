package com.quararex.ptsdk.thirdlogin;

import android.app.Activity;

import com.quararex.mcommon.util.L;
import com.quararex.ptsdk.api.GHPSDKApi;

import java.util.HashMap;

/**
 * QQ sign-in. The QQ SDK is not part of this build, so a sign-in is answered
 * at once with a failure.
 */
public class QQLogin implements IThirdLoginFactory {
	private static final String TAG = "QQLogin";

	@Override
	public boolean login(Activity context, GHPSDKApi.Callback callback) {
		L.d(TAG, "login");
		ThirdLoginManager.SdkLoginCallback(context, ThirdLoginManager.QQ_LOGIN, -1,
				"qq login is not supported", new HashMap<String, String>());
		return false;
	}

	@Override
	public boolean logout(Activity context, GHPSDKApi.Callback callback) {
		L.d(TAG, "logout");
		return true;
	}
}
