/*
 * Both methods return UrlBuilder.appendClientParams(context, service) unchanged; buildUrl is a
 * second name for buildRequestUrl.
 */
package com.belvatro.wain.LEGA.utils;

import android.content.Context;

import com.quararex.dna.net.UrlBuilder;

/**
 * 旧接口(*.aspx)的请求地址: 服务路径后带上客户端参数, 调用方再用"&"追加自己的参数
 */
public class RequestUrlBuilder {

	public static String buildRequestUrl(Context context, String service) {
		return UrlBuilder.appendClientParams(context, service);
	}

	public static String buildUrl(Context context, String service) {
		return buildRequestUrl(context, service);
	}
}
