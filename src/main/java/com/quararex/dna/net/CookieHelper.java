/*
 * Keeps two login cookies across app restarts by copying them between the shared HTTP client's
 * cookie store and preferences. saveCookies copies them out of the store after a response,
 * restoreCookies puts stored values back into the store, and putCookieHeader builds a Cookie
 * header from the stored values for RequestHelper.buildHeaders. clearCookies writes null for both
 * keys.
 */
package com.quararex.dna.net;

import android.app.Activity;
import android.content.Context;

import com.quararex.dna.prefs.PreferenceHelper;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.http.RequestQueueManager;

import java.util.List;
import java.util.Map;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.apache.http.impl.cookie.BasicClientCookie2;

public class CookieHelper {
	public static final String ASSISTANT_COOKIE = ".CQYHGameAssistant";
	/**
	 * 认证cookie
	 */
	public static final String AUTH_COOKIE = ".ChatAUTH";

	/**
	 * Looks up the .BFOAUTH cookie in the shared client's store and, if it is present, adds a
	 * second cookie named Cookie with the same value to that store; without a client or that
	 * cookie nothing happens.
	 */
	public static void addBfoCookie(Activity activity) {
		AbstractHttpClient httpClient = RequestQueueManager.getHttpClient();
		if (httpClient != null) {
			CookieStore cookies = httpClient.getCookieStore();
			BasicClientCookie cookie = (BasicClientCookie) findCookie(cookies,
					".BFOAUTH");
			if (cookie != null) {
				String value = cookie.getValue();

				cookies.addCookie(new BasicClientCookie2("Cookie", value));
			}
		}
	}

	/**
	 * Returns the first cookie whose name matches exactly, or null when the store, its list or a
	 * match is missing.
	 */
	private static Cookie findCookie(CookieStore cookieStore, String name) {
		if (cookieStore == null) {
			return null;
		}
		List<Cookie> cookies = cookieStore.getCookies();
		if (cookies == null) {
			return null;
		}
		for (Cookie cookie : cookies) {
			if (cookie.getName().equals(name)) {
				return cookie;
			}
		}
		return null;
	}

	/**
	 * Only the two named cookies are saved, and only with a non-empty value, so an empty or null
	 * value leaves an earlier saved value in place; if the store holds the same name twice, the
	 * later one in list order wins.
	 */
	public static void saveCookies(Context context) {
		PreferenceHelper prefs = PreferenceHelper.getInstance(context);
		if (prefs != null) {
			AbstractHttpClient httpClient = RequestQueueManager.getHttpClient();
			if (httpClient != null) {
				CookieStore cookieStore = httpClient.getCookieStore();
				if (cookieStore != null) {
					List<Cookie> list = cookieStore.getCookies();
					if (list != null) {
						for (Cookie cookie : list) {
							//保存Cookie
							if (ASSISTANT_COOKIE.equals(cookie.getName())) {
								String value = cookie.getValue();
								if (value != null && !"".equals(value)) {
									prefs.putString3(ASSISTANT_COOKIE, value);
									ToastUtils.log("MyTest", "saveCookie->"
											+ ASSISTANT_COOKIE);
								}
							} else if (AUTH_COOKIE.equals(cookie.getName())) {
								String value = cookie.getValue();
								if (value != null && !"".equals(value)) {
									prefs.putString3(AUTH_COOKIE, value);
									ToastUtils.log("MyTest", "saveCookie->"
											+ AUTH_COOKIE);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * A key read as null counts as never saved and is not added; a missing store is replaced by a
	 * new empty one, which is then set on the client.
	 */
	public static void restoreCookies(Context context) {
		PreferenceHelper prefs = PreferenceHelper.getInstance(context);
		if (prefs != null) {
			String assistantCookie = prefs.getStringOrDefault(
					ASSISTANT_COOKIE, null);
			String authCookie = prefs.getStringOrDefault(AUTH_COOKIE, null);
			AbstractHttpClient httpClient = RequestQueueManager.getHttpClient();
			if (httpClient != null) {
				CookieStore cookieStore = httpClient.getCookieStore();
				if (cookieStore == null) {
					cookieStore = new BasicCookieStore();
				}
				if (assistantCookie != null) {
					cookieStore.addCookie(new BasicClientCookie(
							ASSISTANT_COOKIE, assistantCookie));
				}
				if (authCookie != null) {
					cookieStore.addCookie(new BasicClientCookie(AUTH_COOKIE,
							authCookie));
				}
				httpClient.setCookieStore(cookieStore);
				ToastUtils.log("MyTest", "setCookie->" + ASSISTANT_COOKIE + ","
						+ AUTH_COOKIE);
			}
		}
	}

	/**
	 * Overwrites any Cookie entry already in headers; for stored values a and b the header is
	 * .CQYHGameAssistant=a; .ChatAUTH=b; with a trailing separator, and a missing key leaves an
	 * empty value after its equals sign.
	 */
	public static void putCookieHeader(Context context,
			Map<String, String> headers) {
		PreferenceHelper prefs = PreferenceHelper.getInstance(context);
		if (prefs != null) {
			String assistantCookie = prefs.getStringOrDefault(
					ASSISTANT_COOKIE, "");
			String authCookie = prefs.getStringOrDefault(AUTH_COOKIE, "");
			StringBuffer sb = new StringBuffer();
			sb.append(ASSISTANT_COOKIE).append("=").append(assistantCookie);
			sb.append("; ");
			sb.append(AUTH_COOKIE).append("=").append(authCookie);
			sb.append("; ");
			ToastUtils.log("MyTest", "setCookie->Cookie");
			headers.put("Cookie", sb.toString());
		}
	}

	public static void clearCookies(Context context) {
		PreferenceHelper prefs = PreferenceHelper.getInstance(context);
		if (prefs != null) {
			prefs.putString3(ASSISTANT_COOKIE, null);
			prefs.putString3(AUTH_COOKIE, null);
		}
	}
}
