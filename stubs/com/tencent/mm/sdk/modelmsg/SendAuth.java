// Stand-in for the WeChat SDK's sign-in request and its answer (the auth code).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

	/** ConstantsAPI.COMMAND_SENDAUTH */
	private static final int COMMAND_SENDAUTH = 1;

	private SendAuth() {
	}

	public static class Req extends BaseReq {
		public String scope;
		public String state;

		@Override
		public int getType() {
			return COMMAND_SENDAUTH;
		}
	}

	public static class Resp extends BaseResp {
		public String code;
	}
}
