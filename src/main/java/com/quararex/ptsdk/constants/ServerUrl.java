package com.quararex.ptsdk.constants;

/**
 * Every request URL is built as DOMAIN + endpoint, so DOMAIN must end with "/".
 */
public class ServerUrl {
	// description : master URL
	public static String DOMAIN = "https://cas.sdo.com/authen/";

	// description : auto-login URL
	public static final String AUTO_LOGIN = "autoLogin.json";

	// description : URL of user name + password + check code login
	public static final String CHECK_CODE_LOGIN = "checkCodeLogin.json";

	// description : gain login challenge URL
	public static final String GET_CHALLENGE = "getChallenge.json";

	// description : dynamic code login URL
	public static final String DYNAMIC_LOGIN = "dynamicLogin.json";

	// description : static login URL
	public static final String STATIC_LOGIN = "staticLogin.json";

	// description : fcm登录
	public static final String FCM_LOGIN = "fcmLogin.json";
	// description : 第三分登录
	public static final String ThirdPartyLogin = "thirdpartylogin";

	

	// description : ticket login
	public static final String TICKET_LOGIN = "ticketLogin.json";

	// description : sso login
	public static final String SSO_LOGIN = "ssoLogin.json";

	// description : generate GUID URL
	public static final String GET_GUID = "getGuid";

	// description : log out URL
	public static final String LOGOUT = "logout.json";

	public final static String FORGETPASS_DOMAIN = "http://safe.sdo.com";
	/**
	 * The %s takes the appId and must be filled with String.format before use.
	 */
	public final static String REGISTER_DOMAIN = "http://register.sdo.com"
			+ "/register/index?appId=%s&pageType=mini";
}
