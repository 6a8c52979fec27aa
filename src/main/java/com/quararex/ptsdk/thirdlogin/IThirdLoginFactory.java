package com.quararex.ptsdk.thirdlogin;

import android.app.Activity;

import com.quararex.ptsdk.api.GHPSDKApi;

/**
 * One third-party sign-in (WeChat, QQ, Weibo, Gameplus): it reports the sign-in
 * result through ThirdLoginManager.SdkLoginCallback.
 */
public interface IThirdLoginFactory {

	/**
	 * The result may arrive after this returns; QQ, for example, answers through a listener.
	 */
	boolean login(Activity context, GHPSDKApi.Callback callback);

	boolean logout(Activity context, GHPSDKApi.Callback callback);
}
