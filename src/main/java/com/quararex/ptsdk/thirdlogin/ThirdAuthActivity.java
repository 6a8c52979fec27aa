/*
 * Hosts third-party sign-in. onCreate reads the company id from the intent and starts that sign-in
 * through ThirdLoginManager.SdkLogin. onActivityResult passes Weibo's result back to the
 * WeiBoLogin object that the manager holds, so the Weibo flow can finish inside this activity.
 */
package com.quararex.ptsdk.thirdlogin;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.quararex.mcommon.util.L;

/**
 * Runs the third-party sign-in whose company id ThirdLoginManager.Login put in
 * the intent. The sign-in result (LoginManager.ThirdLoginCallback) finishes it.
 */
public class ThirdAuthActivity extends FragmentActivity {
	private static final String TAG = "ThirdAuthActivity";

	private int mCompanyId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Falls back to 0 when the intent has no company extra.
		mCompanyId = getIntent().getIntExtra(ThirdLoginManager.COMPANY_KEY, 0);
		L.d(TAG, "onCreate companyId=" + Integer.toString(mCompanyId));

		// Only the WEIXIN_LOGIN company gets a loading view before its sign-in starts.
		if (mCompanyId == ThirdLoginManager.WEIXIN_LOGIN) {
			WeiXinNotifyFragment.showLoadingView(this);
		}
		ThirdLoginManager.SdkLogin(this, mCompanyId);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		L.d(TAG, "onActivityResult");
		// Only Weibo needs the activity result here, and only when the manager still holds its
		// login object.
		if (mCompanyId == ThirdLoginManager.WEIBO_LOGIN) {
			WeiBoLogin login = (WeiBoLogin) ThirdLoginManager.GetLoginObj(ThirdLoginManager.WEIBO_LOGIN);
			if (login != null) {
				login.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}
}
