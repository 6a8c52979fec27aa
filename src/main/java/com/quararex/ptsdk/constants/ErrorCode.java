/*
 * Defines the SDK's negative error codes plus ERROR_NO_ERROR, and maps each one to a user-facing
 * Chinese message. The static block fills MAP_ERROR_CODE once when the class loads. getErrorMsg is
 * the lookup over that table. ServiceApi uses ERROR_INIT_FAILED when it reports calls made before
 * setup.
 */
package com.quararex.ptsdk.constants;

import android.util.SparseArray;

public class ErrorCode {
	public static final int ERROR_NO_ERROR = 0;
	public static final int ERROR_UNKNOWN = -10869701;
	public static final int ERROR_NETWORK_TIMEOUT = -10869802;
	public static final int ERROR_NO_NETWORK = -10869703;
	public static final int ERROR_NETWORK_EXCEPTION = -10869704;
	public static final int ERROR_INVALID_RESPONSE = -10869805;
	public static final int ERROR_PARAMS_ERROR = -10869806;
	public static final int ERROR_OPERATION_NOT_SUPPORTED = -10869807;
	public static final int ERROR_INIT_FAILED = -10869808;
	public static final int ERROR_INIT_NOT_FINISHED = -10869809;
	//登录取消
	public static final int ERROR_CODE_LOGIN_CANCEL = -10869810;
	//登录失败
	public static final int ERROR_LOGIN_FAILED = -10869811;

	/**
	 * Starts with capacity 0 and grows as the static block adds its twelve entries. It is public
	 * and mutable, so a put elsewhere changes what getErrorMsg returns for that code.
	 */
	public static final SparseArray<String> MAP_ERROR_CODE = new SparseArray<String>(0);
	static {
		MAP_ERROR_CODE.put(ERROR_NO_ERROR, "操作成功。");
		MAP_ERROR_CODE.put(ERROR_UNKNOWN, "未知错误。");
		MAP_ERROR_CODE.put(ERROR_NETWORK_TIMEOUT, "网络超时，请稍候再试。");
		MAP_ERROR_CODE.put(ERROR_NO_NETWORK, "无可用网络。");
		MAP_ERROR_CODE.put(ERROR_NETWORK_EXCEPTION, "网络异常，请检查系统时间并稍候再试。");
		MAP_ERROR_CODE.put(ERROR_INVALID_RESPONSE, "服务暂不可用，请稍候再试。");
		MAP_ERROR_CODE.put(ERROR_PARAMS_ERROR, "参数错误。");
		MAP_ERROR_CODE.put(ERROR_OPERATION_NOT_SUPPORTED, "操作不支持！");
		MAP_ERROR_CODE.put(ERROR_INIT_FAILED, "初始化失败！");
		MAP_ERROR_CODE.put(ERROR_INIT_NOT_FINISHED, "初始化未完成！");
		MAP_ERROR_CODE.put(ERROR_CODE_LOGIN_CANCEL, "登录已取消。");
		MAP_ERROR_CODE.put(ERROR_LOGIN_FAILED, "登陆失败，请稍候再试！");

	}

	public static String getErrorMsg(int errorCode) {
		// Any code not in the table, including one from another group, falls back to the same text
		// stored for ERROR_UNKNOWN. The result is therefore never null.
		return MAP_ERROR_CODE.get(errorCode, "未知错误。");
	}
}
