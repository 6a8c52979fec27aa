package com.quararex.ptsdk.thirdlogin;

import android.app.Activity;

import com.quararex.mcommon.util.L;
import com.quararex.ptsdk.api.GHPSDKApi;

import java.util.HashMap;

/**
 * Gameplus sign-in. The Gameplus SDK is not part of this build, so a sign-in
 * is answered at once with a failure.
 */
public class GameplusLogin implements IThirdLoginFactory {
	private static final String TAG = "GameplusLogin";

	@Override
	public boolean login(Activity context, GHPSDKApi.Callback callback) {
		L.d(TAG, "login");
		ThirdLoginManager.SdkLoginCallback(context, ThirdLoginManager.GAMEPLUS_LOGIN, -1,
				"gameplus login is not supported", new HashMap<String, String>());
		return false;
	}

	@Override
	public boolean logout(Activity context, GHPSDKApi.Callback callback) {
		L.d(TAG, "logout");
		return true;
	}
}
