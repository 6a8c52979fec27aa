/*
 * Integer codes grouped by prefix: login types (1 to 3), next-action steps the login flow can ask
 * for, and callback outcomes (0 success, 1 cancel, -1 fail). All are plain static ints with no
 * enum or lookup around them.
 */
package com.quararex.ptsdk.constants;

public class Constants {

	public final static int LOGINTYPE_EKEY = 1;
	public final static int LOGINTYPE_ECARD = 2;
	public final static int LOGINTYPE_VOICE = 3;

	public final static int NEXTACTION_VOICE = 100;

	/**
	 * Groups reuse the same values: 0 appears here, in CALLBACK_SUCCESS and in
	 * ErrorCode.ERROR_NO_ERROR. So a caller must know which group a number came from before
	 * comparing it.
	 */
	public final static int NEXTACTION_LOGIN_SUCCESS = 0;
	public final static int NEXTACTION_STATIC_LOGIN = 2;
	public final static int NEXTACTION_SMS_CODE = 9;
	public final static int NEXTACTION_CHECK_CODE = 8;
	public final static int NEXTACTION_SECRET = 13;
	public final static int NEXTACTION_SECURE_CARD = 18;


	//检测到登录处于风险环境
	public final static int NEXTACTION_201 = 201;
	//FCM登录
	public final static int NEXTACTION_FCM = 202;
	//检测到用户账号处于异常状态，为用户解
	public final static int NEXTACTION_203 = 203;
	//开启密码保护功能
	public final static int NEXTACTION_204 = 204;
	//绑定图形密码
	public final static int NEXTACTION_205 = 205;
	//绑定手机
	public final static int NEXTACTION_206 = 206;
	//切换图形密码
	public final static int NEXTACTION_207 = 207;
	//切换手机保护
	public final static int NEXTACTION_208 = 208;

	// 常量列表
	public static final int CALLBACK_SUCCESS = 0;
	public static final int CALLBACK_CANCEL = 1;
	public static final int CALLBACK_FAIL = -1;

}
