package com.quararex.ptsdk.thirdlogin;

import android.app.Activity;

import com.ghom.GameplusAuth;
import com.quararex.mcommon.util.L;
import com.quararex.ptsdk.api.GHPSDKApi;
import com.quararex.ptsdk.constants.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * Gameplus sign-in: a local account that needs no app (ThirdLoginManager);
 * the Gameplus account service answers the token that the sign-in server takes.
 */
public class GameplusLogin implements IThirdLoginFactory {
	private static final String TAG = "GameplusLogin";

	@Override
	public boolean login(Activity context, GHPSDKApi.Callback callback) {
		L.d(TAG, "login");
		Map<String, String> args = new HashMap<String, String>();
		// authorize runs synchronously on the caller's thread, and its token is passed on
		// unchecked.
		args.put("token", GameplusAuth.authorize(context));
		// Success is reported before login returns, so the callback runs inside this call.
		ThirdLoginManager.SdkLoginCallback(context, ThirdLoginManager.GAMEPLUS_LOGIN, Constants.CALLBACK_SUCCESS, "ok", args);
		return true;
	}

	@Override
	public boolean logout(Activity context, GHPSDKApi.Callback callback) {
		L.d(TAG, "logout");
		// There is no Gameplus state here to clear.
		return true;
	}
}
