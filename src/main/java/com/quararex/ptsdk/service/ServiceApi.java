/*
 * Builds request URLs for the SDK's login and logout endpoints and hands each one, with the
 * caller's callback, to HttpClient. All methods share three static fields. setAppId must run
 * first, since it is the only setter that turns on the flag every request method checks; setareaId
 * only decides whether the app and area pair is added. Without the flag, a request method reports
 * ERROR_INIT_FAILED straight to the callback on the calling thread and sends nothing. Every
 * request URL except logout's goes through appendCommonParams, which adds the shared product query
 * fields.
 */
package com.quararex.ptsdk.service;

import android.util.Log;

import com.quararex.ptsdk.common.network.HttpClient;
import com.quararex.ptsdk.common.network.ObjectCallbackImp;
import com.quararex.ptsdk.common.network.ServiceException;
import com.quararex.ptsdk.constants.ErrorCode;
import com.quararex.ptsdk.constants.ServerUrl;
import com.quararex.ptsdk.constants.Version;
import com.quararex.ptsdk.model.LoginResult;
import com.quararex.ptsdk.model.LogoutResult;
import com.quararex.ptsdk.utils.EncoderUtil;

/**
 * The class encapsulates all API functions that provides library operations to
 * third-party applications.
 * 
 */
public class ServiceApi {

	/**
	 * True only after setAppId and until destroy; setting the area id alone does not set it.
	 */
	private static boolean initFlag = false;
	private static String appId = null;
	private static String areaId = null;

	/**
	 * Turns on the init flag even when appId is null, so a null id still unlocks the request
	 * methods, but appendCommonParams then leaves out the app and area pair.
	 */
	public static void setAppId(String appId) {
		ServiceApi.appId = appId;
		initFlag = true;
	}

	public static String getAppId() {
		return ServiceApi.appId;
	}

	public static void setareaId(String areaId) {
		ServiceApi.areaId = areaId;
	}

	public static String getareaId() {
		return ServiceApi.areaId;
	}

	/**
	 * Clears all three fields, so every request method fails with ERROR_INIT_FAILED until setAppId
	 * is called again.
	 */
	public static void destroy() {
		appId = null;
		areaId = null;
		initFlag = false;
	}

	/**
	 * Adds the shared query fields to an already built URL. For example, "D/path?guid=a" contains
	 * "=", so "&" is added, then "appId=1&areaId=2&productVersion=..." follows.
	 */
	private static String appendCommonParams(String url) {
		StringBuilder builder = new StringBuilder();
		builder.append(url);
		// The "=" test decides whether the URL already carries a parameter. getChallenge's URL
		// ends in a bare "?", so no "&" is placed before appId.
		if (url.contains("="))
			builder.append("&");
		// Both ids must be non-null; if either is null the pair is skipped and the next appended
		// text starts directly with "&productVersion".
		if (appId != null && areaId != null)
			builder.append("appId=" + appId + "&areaId=" + areaId);
		// These fixed fields are appended on every call, whatever the ids hold.
		builder.append("&productVersion=").append(Version.VERSION)
				.append("&locale=zh_CN").append("&productId=9")
				.append("&frameType=4").append("&endpointOS=4")
				.append("&authenSource=1");
		return builder.toString();
	}

	/**
	 * The only POST request: user id and mac go in the query, and the password goes in the request
	 * body. The callback must be non-null, because the uninitialized path calls it directly.
	 */
	public static void staticLogin(String userId, String password, String mac,
			ObjectCallbackImp<LoginResult> callback) {
		if (!initFlag) {
			callback.onFailure(new ServiceException(
					ErrorCode.ERROR_INIT_FAILED), null);
		} else {
			HttpClient.post(
					appendCommonParams(String
							.format("%s?inputUserId=%s&encryptFlag=0"
									+ "&checkCodeFlag=0&autoLoginFlag=1&mac=%s&autoLoginKeepTime=30",
									ServerUrl.DOMAIN + ServerUrl.STATIC_LOGIN, 
									EncoderUtil.encode(userId),
									EncoderUtil.encode(mac))),
					"password=" + EncoderUtil.encode(password), callback);
		}
	}

	public static void autoLogin(String sessionKey,
			ObjectCallbackImp<LoginResult> callback) {
		if (!initFlag) {
			callback.onFailure(new ServiceException(
					ErrorCode.ERROR_INIT_FAILED), null);
		} else {
			// Sends the session key as the only specific parameter, autoLoginSessionKey, by GET.
			HttpClient.get(
					appendCommonParams(String.format(
							"%s?autoLoginSessionKey=%s", ServerUrl.DOMAIN + ServerUrl.AUTO_LOGIN,
							EncoderUtil.encode(sessionKey))), callback);
		}
	}

	public static void checkCodeLogin(String userId, String password,
			ObjectCallbackImp<LoginResult> callback) {
		if (!initFlag) {
			callback.onFailure(new ServiceException(
					ErrorCode.ERROR_INIT_FAILED), null);
		} else {
			// The userId argument is sent under the guid parameter name.
			HttpClient
					.get(appendCommonParams(String.format(
							"%s?guid=%s&password=%s",
							ServerUrl.DOMAIN + ServerUrl.CHECK_CODE_LOGIN, 
							EncoderUtil.encode(userId),
							EncoderUtil.encode(password))), callback);
		}
	}

	public static void getChallenge(ObjectCallbackImp<LoginResult> callback) {
		if (!initFlag) {
			callback.onFailure(new ServiceException(
					ErrorCode.ERROR_INIT_FAILED), null);
		} else {
			// The format yields just the endpoint followed by "?", so the query holds only the
			// common fields.
			HttpClient
					.get(appendCommonParams(String.format("%s?",
							ServerUrl.DOMAIN + ServerUrl.GET_CHALLENGE)), callback);
		}
	}

	public static void dynamicLogin(String guid, int loginType,
			String password, ObjectCallbackImp<LoginResult> callback) {
		if (!initFlag) {
			callback.onFailure(new ServiceException(
					ErrorCode.ERROR_INIT_FAILED), null);
		} else {
			// loginType is formatted with %d, so it enters the URL as a plain decimal number
			// without passing through EncoderUtil.
			HttpClient.get(
					appendCommonParams(String.format(
							"%s?guid=%s&loginType=%d&password=%s"
									+ "&encryptFlag=0", ServerUrl.DOMAIN + ServerUrl.DYNAMIC_LOGIN,
							EncoderUtil.encode(guid), loginType,
							EncoderUtil.encode(password))), callback);
		}
	}

	public static void GetGuid(ObjectCallbackImp<LoginResult> callback) {
		if (!initFlag) {
			callback.onFailure(new ServiceException(
					ErrorCode.ERROR_INIT_FAILED), null);
		} else {
			// The fixed generateDynamicKey=0 is the only specific parameter; no caller input is
			// sent.
			HttpClient.get(
					appendCommonParams(String
							.format("%s?generateDynamicKey=0"
									, ServerUrl.DOMAIN + ServerUrl.GET_GUID)), callback);
		}
	}

	/**
	 * 第三分登录
	 * @param guid
	 * @param companyId
	 * @param token
	 * @param callback
	 */
	public static void thirdPartyLogin(String guid, String companyId,
			String token, ObjectCallbackImp<LoginResult> callback) {

		Log.d("ServiceApi", "thirdPartyLogin ");

		if (!initFlag) {
			callback.onFailure(new ServiceException(
					ErrorCode.ERROR_INIT_FAILED), null);
		} else {
			// Each caller value passes through EncoderUtil.encode before formatting, and
			// autoLoginKeepTime is sent as the literal "30s".
			String url = appendCommonParams(String
					.format("%s?guid=%s&companyId=%s&token=%s"
							+ "&autoLoginFlag=1&autoLoginKeepTime=30s",
							ServerUrl.DOMAIN + ServerUrl.ThirdPartyLogin, 
							EncoderUtil.encode(guid),
							EncoderUtil.encode(companyId),
							EncoderUtil.encode(token)));
			HttpClient.get(url, callback);

			// the full url carries the token, so only the endpoint is logged
			Log.d("ServiceApi", "thirdPartyLogin url=" + ServerUrl.ThirdPartyLogin);
		}
	}

	public static void fcmLogin(String tgt, String realName, String idCard,
			String email, ObjectCallbackImp<LoginResult> callback) {

		if (!initFlag) {
			callback.onFailure(new ServiceException(
					ErrorCode.ERROR_INIT_FAILED), null);
		} else {
			// All four caller values are encoded into the GET query string.
			String url = appendCommonParams(String.format(
					"%s?tgt=%s&realName=%s&idCard=%s" + "&email=%s",
					ServerUrl.DOMAIN + ServerUrl.FCM_LOGIN, 
					EncoderUtil.encode(tgt), 
					EncoderUtil.encode(realName),
					EncoderUtil.encode(idCard), 
					EncoderUtil.encode(email)));
			HttpClient.get(url, callback);
		}
	}

	public static void ssoLogin(String tgt, String clientId, 
			ObjectCallbackImp<LoginResult> callback) {
		if (!initFlag) {
			callback.onFailure(new ServiceException(
					ErrorCode.ERROR_INIT_FAILED), null);
		} else {
			// The clientId argument is sent under the guid parameter name.
			String url = appendCommonParams(String
					.format("%s?tgt=%s&guid=%s", 
							ServerUrl.DOMAIN + ServerUrl.SSO_LOGIN,
							EncoderUtil.encode(tgt), 
							EncoderUtil.encode(clientId)));
			HttpClient.get(url, callback);
		}
	}

	// keyHash is accepted but not sent to the server
	public static void ticketLogin(String ticket, String keyHash,
			String deviceId, String packageName,
			String sign,
			ObjectCallbackImp<LoginResult> callback) {
		if (!initFlag) {
			callback.onFailure(new ServiceException(
					ErrorCode.ERROR_INIT_FAILED), null);
		} else {
			String url = String
					.format("%s?ticket=%s&deviceId=%s&packageName=%s&appSign=%s",
							ServerUrl.DOMAIN + ServerUrl.TICKET_LOGIN, 
							EncoderUtil.encode(ticket),
							EncoderUtil.encode(deviceId),
							EncoderUtil.encode(packageName), 
							EncoderUtil.encode(sign));
			// The fixed serviceUrl field is added before appendCommonParams runs, so it sits ahead
			// of the common fields. Because the URL already contains "=", a "&" separator follows
			// it.
			url = url + "&serviceUrl=www.sdo.com";
			
			HttpClient.get(appendCommonParams(url), callback);
		}
	}

	public static void logout(String tgt, String autoLoginSessionKey,
			ObjectCallbackImp<LogoutResult> callback) {
		if (!initFlag) {
			callback.onFailure(new ServiceException(
					ErrorCode.ERROR_INIT_FAILED), null);
		} else {
			// Unlike every other request, this URL skips appendCommonParams, so no app, area or
			// product fields are sent; type=2 is fixed.
			HttpClient.get(String.format(
					"%s?tgt=%s&autoLoginSessionKey=%s&type=2",
					ServerUrl.DOMAIN + ServerUrl.LOGOUT, 
					EncoderUtil.encode(tgt),
					EncoderUtil.encode(autoLoginSessionKey)), callback);
		}
	}
}
