/*
 * Kinds of request failure, each paired with a fixed message text in msg.
 */
package com.quararex.mcommon.network;

public enum ResultCode {
	RequestTimeout("网络超时，请稍候再试。"),
	NetworkException("网络异常，请稍候再试。"),
	ServerException("服务暂不可用，请稍候再试。"),
	NoNetwork("无可用网络。"),
	DefaultException("未知错误。");

	public final String msg;

	private ResultCode(String msg) {
		this.msg = msg;
	}
}
