package com.quararex.ptsdk.constants;

public class ServerUrl {
	// description : master URL
	private static final String DOMAIN = "https://cas.sdo.com/authen/";

	// description : auto-login URL
	public static final String AUTO_LOGIN = DOMAIN + "autoLogin.json";

	// description : URL of user name + password + check code login
	public static final String CHECK_CODE_LOGIN = DOMAIN
			+ "checkCodeLogin.json";

	// description : gain login challenge URL
	public static final String GET_CHALLENGE = DOMAIN + "getChallenge.json";

	// description : dynamic code login URL
	public static final String DYNAMIC_LOGIN = DOMAIN + "dynamicLogin.json";

	// description : static login URL
	public static final String STATIC_LOGIN = DOMAIN + "staticLogin.json";

	// description : fcm登录
	public static final String FCM_LOGIN = DOMAIN + "fcmLogin.json";
	// description : 第三分登录
	public static final String ThirdPartyLogin = DOMAIN + "thirdpartylogin";

	

	// description : ticket login
	public static final String TICKET_LOGIN = DOMAIN + "ticketLogin.json";

	// description : sso login
	public static final String SSO_LOGIN = DOMAIN + "ssoLogin.json";

	// description : generate GUID URL
	public static final String GET_GUID = DOMAIN + "getGuid";

	// description : log out URL
	public static final String LOGOUT = DOMAIN + "logout.json";

	public final static String FORGETPASS_DOMAIN = "http://safe.sdo.com";
	public final static String REGISTER_DOMAIN = "http://register.sdo.com"
			+ "/register/index?appId=%s&pageType=mini";
}
