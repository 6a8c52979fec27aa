// Stand-in for the WeChat SDK's API factory: needs no WeChat app and no network. A sign-in request is answered
// with success and an auth code made from the app id and the request's state; the answer is handed to the next
// handleIntent() call, as WeChat hands it to the app's entry activity.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new WXApiImpl(appId);
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new WXApiImpl(appId);
	}

	private static class WXApiImpl implements IWXAPI {
		/** the answer WeChat has not yet handed back to the app */
		private static BaseResp pendingResp;

		private String appId;

		WXApiImpl(String appId) {
			this.appId = appId;
		}

		@Override
		public boolean registerApp(String appId) {
			this.appId = appId;
			return true;
		}

		@Override
		public void unregisterApp() {
		}

		/**
		 * Always true; the SDK checks for WeChat.
		 */
		@Override
		public boolean isWXAppInstalled() {
			return true;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			if (req instanceof SendAuth.Req) {
				SendAuth.Resp resp = new SendAuth.Resp();
				resp.errCode = BaseResp.ErrCode.ERR_OK;
				resp.code = appId + "_" + ((SendAuth.Req) req).state;
				pendingResp = resp;
			}
			return true;
		}

		/**
		 * Ignores the intent, which the SDK parses.
		 */
		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			BaseResp resp = pendingResp;
			if (resp == null) {
				return false;
			}
			pendingResp = null;
			handler.onResp(resp);
			return true;
		}
	}
}
