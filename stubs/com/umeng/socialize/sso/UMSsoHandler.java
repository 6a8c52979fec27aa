// Stand-in for the Umeng share SDK's SSO handler: known by its request code, needs no network.
package com.umeng.socialize.sso;

import android.content.Intent;

public abstract class UMSsoHandler {

	public abstract int getRequestCode();

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		// no sign-in is pending in the stand-in, so there is nothing to finish
	}
}
