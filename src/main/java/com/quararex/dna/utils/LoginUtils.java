package com.quararex.dna.utils;

import android.app.Activity;
import android.content.Context;

import com.android.volley.Request.Method;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.model.User;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.prefs.PreferenceHelper;
import com.quararex.dna.widgets.LoadingDialog;
import com.quararex.ptsdk.api.GHPSDKApi;

/**
 * Login through the account SDK (ptsdk): the SDK shows its login pages and
 * gives a ticket, the ticket logs in to the app server, whose answer (the
 * user) is kept in the preferences.
 */
public class LoginUtils {
	final static String TAG = LoginUtils.class.getSimpleName();

	/** Preference holding the id of the logged in user, 0 when nobody is. */
	public static final String KEY_LOGIN_USERID = "login_user_id";

	/** Area given to the account SDK: none. */
	private static final String AREA_ID = "";
	static final String LOGIN_SERVICE = "/Login.aspx";
	static final String LOGOUT_SERVICE = "/Logout.aspx";
	static final String USER_MOBILE_SERVICE = "/api/Mafa/GetUserMobile";

	public interface LoginCallback {
		/** @param user the logged in user, null after a logout */
		void onSuccess(User user);

		void onFailure();
	}

	/** A LoginCallback under the name some screens use for it. */
	public interface LoginListener extends LoginCallback {
	}

	public interface LogoutCallback {
		void onLogoutSuccess(User user);

		void onLogoutFailure();
	}

	public static boolean isLogin(Context context) {
		// Only the stored user id decides this. The user json kept under "user_info" is not
		// checked.
		return PreferenceHelper.getInstance(context).getInt(KEY_LOGIN_USERID) != 0;
	}

	public static void ptLogin(Activity activity, LoginCallback callback) {
		// The SDK shows its own pages. PtLoginCallback then either goes on to ticketLogin or
		// reports failure.
		GHPSDKApi.login(activity, AREA_ID, new PtLoginCallback(activity, callback));
	}

	/** Logs the ticket given by the SDK in to the app server. */
	static void ticketLogin(Activity activity, String ticket, LoginCallback callback) {
		// Shown before the request and passed to both the request and its handlers. It is not
		// closed in this method.
		LoadingDialog dialog = new LoadingDialog(activity);
		dialog.show();
		String url = UrlBuilder.buildTicketUrl(RequestHelper.buildServerUrl(LOGIN_SERVICE),
				activity, ticket, System.currentTimeMillis());
		RequestHelper.sendRequestDefaultPolicy(Method.GET, activity, url, null,
				new LoginResponseHandler(dialog, activity, callback),
				new LoginErrorHandler(dialog, activity, callback), User.class, dialog);
	}

	/**
	 * Two ptLogout overloads exist, so a bare null callback matches both and does not compile.
	 * Cast it to the wanted type.
	 */
	public static void ptLogout(Activity activity, LoginCallback callback) {
		// Whatever the SDK answers, PtLogoutCallback goes on to the server logout.
		GHPSDKApi.logout(activity, new PtLogoutCallback(activity, callback));
	}

	public static void ptLogout(Activity activity, LogoutCallback callback) {
		// Adapts a LogoutCallback to a LoginCallback, so both overloads share one path.
		ptLogout(activity, new LogoutResultCallback(callback));
	}

	/** Logs out of the app server, which forgets the user kept. */
	static void serverLogout(Activity activity, LoginCallback callback) {
		LoadingDialog dialog = new LoadingDialog(activity);
		dialog.show();
		RequestHelper.sendRequestDefaultPolicy(Method.GET, activity,
				RequestHelper.buildServerUrl(LOGOUT_SERVICE), null,
				new LogoutResponseHandler(dialog, activity, callback),
				new LoginErrorCallback(callback), ReturnModel.class, dialog);
	}

	/** Fetches the phone number bound to the user and keeps it as "mobileNum". */
	public static void getUserMobile(Activity activity) {
		// No error listener is given. UserMobileListener also changes nothing when the outer
		// ReturnCode is not 0.
		RequestHelper.getServerRequest(Method.GET, activity,
				UrlBuilder.identityUrl(activity, USER_MOBILE_SERVICE), null,
				new UserMobileListener(activity), null, ReturnModel.class, null);
	}
}
