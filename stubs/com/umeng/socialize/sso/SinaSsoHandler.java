// Stand-in for the Umeng share SDK's Sina Weibo SSO handler.
package com.umeng.socialize.sso;

public class SinaSsoHandler extends UMSsoHandler {

	@Override
	public int getRequestCode() {
		return 5650;
	}
}
