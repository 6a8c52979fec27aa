// Stand-in for the Umeng share SDK's settings: keeps the SSO handlers by request code, needs no network.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class SocializeConfig {

	private static final SocializeConfig config = new SocializeConfig();

	private final List<UMSsoHandler> ssoHandlers = new ArrayList<UMSsoHandler>();

	public static SocializeConfig getSocializeConfig() {
		return config;
	}

	public static void setSelectedPlatfrom(SHARE_MEDIA platform) {
		// no share board keeps a selection
	}

	public void closeToast() {
		// the stand-in shows no toasts
	}

	public void setSsoHandler(UMSsoHandler handler) {
		ssoHandlers.remove(getSsoHandler(handler.getRequestCode()));
		ssoHandlers.add(handler);
	}

	public UMSsoHandler getSsoHandler(int requestCode) {
		for (UMSsoHandler handler : ssoHandlers) {
			if (handler.getRequestCode() == requestCode) {
				return handler;
			}
		}
		return null;
	}

	public void setPlatforms(SHARE_MEDIA... platforms) {
		// the stand-in has no share board to fill
	}

	public void setPlatformOrder(SHARE_MEDIA... platforms) {
		// the stand-in has no share board to order
	}
}
