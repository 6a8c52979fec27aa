/*
 * Builds URLs against switchable hosts and turns each call into a Volley request on the shared
 * RequestQueueManager queue. Every dispatch path first checks the network and fails fast through
 * the caller's callback, then assembles the URL or form parameters, wraps the listeners in a
 * request class that adds the buildHeaders output, sets a retry policy and enqueues. Failures
 * reach the caller through toFriendlyError, or through handleError's toasts and login prompt when
 * there is no callback. The static useTestServer flag is shared by all URL builders.
 */
package com.quararex.dna.net;

import android.app.Activity;
import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response.Listener;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.quararex.dna.R;
import com.quararex.dna.utils.ChannelUtils;
import com.quararex.dna.utils.ConfigUtils;
import com.quararex.dna.utils.LoginUtils;
import com.quararex.dna.utils.NetworkUtils;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.dna.widgets.LoadingDialog;
import com.quararex.http.RequestQueueManager;

import java.util.HashMap;
import java.util.Map;

public abstract class RequestHelper {
	/**
	 * Socket timeout of each attempt under the default policy, in milliseconds.
	 */
	public static final int TIMEOUT_MS = 10000;

	/**
	 * With zero retries, a default-policy request makes one 10-second attempt and then fails.
	 */
	public static final int MAX_RETRIES = 0;

	/**
	 * Read by every build*Url call, so switching it redirects later requests but not ones already
	 * built.
	 */
	public static boolean useTestServer = false;

	public static String TAG = RequestHelper.class.getSimpleName();

	public static boolean loggingEnabled = true;

	public static String appHost = "http://api.example";
	public static String gameHost = "http://api.example";
	public static String serverHost = "http://api.example";
	public static String testHost = "http://api.example";
	public static String fallbackHost = "http://api.example";
	public static String testChatHost = "http://messaging.example";
	public static String chatHost = "http://messaging.example";

	/**
	 * For example buildGameUrl("/list") gives gameHost + "/list", or testHost + "/list" in test
	 * mode; service is appended as is, with no separator added.
	 */
	public static String buildGameUrl(String service) {
		return useTestServer ? testHost + service : gameHost + service;
	};

	public static String buildServerUrl(String service) {
		return useTestServer ? testHost + service : serverHost + service;
	}

	public static String buildAppUrl(String service) {
		return useTestServer ? testHost + service : appHost + service;
	}

	/**
	 * Chat has its own test host, unlike the other three builders, which share testHost.
	 */
	public static String buildChatUrl(String service) {
		return useTestServer ? testChatHost + service : chatHost + service;
	}

	/**
	 * Prefixes service with the game host and posts it with the default retry policy.
	 */
	public static <T> void postRequest(Context context, String service,
			Map<String, String> parseParam,
			Listener<T> result, ErrorCallback listener, Class<? extends T> clazz,
			LoadingDialog dialog) {
		dispatchRequest(Method.POST, context, buildGameUrl(service), parseParam,
				result, listener, null, clazz, dialog);
	}

	/**
	 * Like postRequest but with any method; GET parameters go into the URL.
	 */
	public static <T> void sendRequest(int method, Context context,
			String service, Map<String, String> parseParam,
			Listener<T> result, ErrorCallback error, Class<? extends T> clazz,
			LoadingDialog dialog) {
		dispatchRequest(method, context, buildGameUrl(service),
				parseParam, result, error, null,
				clazz, dialog);
	}

	public static <T> void getChatRequest(Context context, String service,
			Map<String, String> parseParam,
			Listener<T> result, ErrorCallback error, Class<? extends T> clazz,
			LoadingDialog dialog) {
		dispatchRequest(Method.GET, context, buildChatUrl(service),
				parseParam, result, error, null,
				clazz, dialog);
	}

	public static <T> void getRequest(Context context, String service,
			Map<String, String> map,
			Listener<T> result, ErrorCallback error, Class<? extends T> clazz,
			LoadingDialog dialog) {
		dispatchRequest(Method.GET, context, buildGameUrl(service),
				map, result, error, null,
				clazz, dialog);
	}

	public static <T> void getGameRequest(int method, Context context,
			String service, Map<String, String> map, Listener<T> result, ErrorCallback error,
			Class<? extends T> clazz, LoadingDialog dialog) {
		dispatchRequest(Method.GET, context, buildGameUrl(service),
				map, result, error, null,
				clazz, dialog);
	}

	public static <T> void getServerRequest(int method, Context context,
			String service, Map<String, String> map, Listener<T> result, ErrorCallback error,
			Class<? extends T> clazz, LoadingDialog dialog) {
		dispatchRequest(Method.GET, context, buildServerUrl(service),
				map, result, error, null,
				clazz, dialog);
	}

	public static <T> void getAppRequest(Context context, String service,
			Map<String, String> map, Listener<T> result, ErrorCallback error,
			Class<? extends T> clazz, LoadingDialog dialog) {
		dispatchRequest(Method.GET, context, buildAppUrl(service),
				map, result, error, null,
				clazz, dialog);
	}

	/**
	 * Takes a full URL, not a service name, plus a caller retry policy; a null policy falls back
	 * to the default.
	 */
	public static <T> void postRequestWithPolicy(Context context, String url,
			Map<String, String> parseParam, Listener<T> result, ErrorCallback error,
			RetryPolicy policy, Class<? extends T> clazz, LoadingDialog dialog) {
		dispatchFormRequest(Method.POST, context, url,
				parseParam, result, error, policy,
				clazz, dialog);
	}

	/**
	 * Full URL with the default policy; synchronized on the class like the other form dispatchers.
	 */
	public synchronized static <T> void sendRequestDefaultPolicy(int method,
			Context context, String url, Map<String, String> paramMap,
			Listener<T> result, ErrorCallback error, Class<? extends T> clazz,
			LoadingDialog dialog) {
		dispatchFormRequest(method, context, url, paramMap, result,
				error, null, clazz, dialog);
	}
	
	/**
	 * Without a network the dialog is closed and the callback gets a plain, unmapped VolleyError
	 * synchronously on the calling thread; nothing is enqueued, and with a null callback the
	 * caller hears nothing.
	 */
	public static <T> void dispatchRequest(int method, Context context,
			String url, Map<String, String> paramMap,
			Listener<T> listener, ErrorCallback error, RetryPolicy policy,
			Class<? extends T> clazz, LoadingDialog dialog) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			if (dialog != null) {
				dialog.dismiss();
			}
			if (error != null) {
				error.onError(new VolleyError("网络未连接"));
			}
			return;
		}
		RequestQueueManager.init(context);
		RequestQueue requestQueue = RequestQueueManager
				.getRequestQueue();
		// Starts from an empty base map, so every form parameter comes from paramMap.
		Map<String, String> paramsMap = createParamMap(context);
		String requestUrl = url;
		if (paramMap != null) {
			// GET entries are appended verbatim as &key=value, so url should already hold a query:
			// "h/s?x=1" with {a=b} becomes "h/s?x=1&a=b"; with several entries the order follows
			// the map's iteration.
			if (method == Method.GET) {
				for (Map.Entry<String, String> entry : paramMap.entrySet()) {
					String key = entry.getKey();
					String value = entry.getValue();
					requestUrl += ("&" + key + "=" + value);
				}
			} else {
				// Non-GET entries become the form parameters the request returns from getParams.
				paramsMap.putAll(paramMap);
			}
		}
		ToastUtils.log(TAG, "----->" + requestUrl);
		ParamsRequest request = new ParamsRequest(method, requestUrl, clazz,
				listener,
				new DismissingErrorListener(dialog, error, context), context,
				context, paramsMap);
		// A null policy gets one 10-second attempt with no retries.
		request.setRetryPolicy(policy == null ? new DefaultRetryPolicy(
				TIMEOUT_MS, MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT) : policy);
		requestQueue.add(request);
	}

	/**
	 * Same flow as dispatchRequest but with ParamsRequestAlt and its listener; being synchronized,
	 * building and enqueueing can't interleave with the other synchronized dispatchers, though the
	 * network call itself runs later on the queue.
	 */
	public synchronized static <T> void dispatchFormRequest(int method,
			Context context, String url, Map<String, String> paramMap,
			Listener<T> listener, ErrorCallback error, RetryPolicy policy,
			Class<? extends T> clazz, LoadingDialog dialog) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			if (dialog != null) {
				dialog.dismiss();
			}
			if (error != null) {
				error.onError(new VolleyError("网络未连接"));
			}
			return;
		}

		RequestQueueManager.init(context);
		RequestQueue requestQueue = RequestQueueManager
				.getRequestQueue();
		Map<String, String> paramsMap = createParamMap(context);
		String requestUrl = url;
		// Here the GET check comes first, so for non-GET a null paramMap still yields a request
		// carrying only the base map.
		if (method == Method.GET) {
			if (paramMap != null) {
				for (Map.Entry<String, String> entry : paramMap.entrySet()) {
					String key = entry.getKey();
					String value = entry.getValue();
					requestUrl += ("&" + key + "=" + value);
				}
			}
		} else {
			paramsMap.putAll(createParamMap(context));
			if (paramMap != null) {
				paramsMap.putAll(paramMap);
			}
		}
		ToastUtils.log(TAG, "----->" + requestUrl);

		ParamsRequestAlt request = new ParamsRequestAlt(method,
				requestUrl, clazz, listener,
				new DismissingErrorListenerAlt(dialog, error, context), context, context,
				paramsMap);
		request.setRetryPolicy(policy == null ? new DefaultRetryPolicy(
				TIMEOUT_MS, MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT) : policy);
		requestQueue.add(request);
	}

	/**
	 * Posts body to url exactly as given, with no host prefix and no parameter map, always under
	 * the default retry policy.
	 */
	public synchronized static <T> void postBodyRequest(Context context,
			String url, String body, Class<? extends T> clazz,
			Listener<T> listener, ErrorCallback error,
			LoadingDialog dialog) {
		if (!NetworkUtils.isNetworkAvailable(context)) {
			if (dialog != null) {
				dialog.dismiss();
			}
			if (error != null) {
				error.onError(new VolleyError("网络未连接"));
			}
			return;
		}

		RequestQueueManager.init(context);
		RequestQueue requestQueue = RequestQueueManager
				.getRequestQueue();

		ToastUtils.log(TAG, "----->" + url);
		HeaderRequest request = new HeaderRequest(
				Method.POST, url, body, clazz, listener,
				new DialogErrorListener(dialog, error, context), context);
		request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(request);
	}

	/**
	 * Fallback when a request has no callback: closes the dialog, then for an ApiError with code
	 * 10406 or 10401 raised from an Activity starts LoginUtils.ptLogin, passing the Activity as
	 * callback if it implements LoginCallback; a toast follows in every case.
	 */
	static void handleError(VolleyError err, LoadingDialog dialog, Context context) {
		ToastUtils.log(TAG, "error="
				+ err.toString());
		if (dialog != null) {
			dialog.dismiss();
		}
		if (err instanceof ApiError) {
			ApiError error = (ApiError) err;
			if (error != null && (error.code == 10406 || error.code == 10401) && context instanceof Activity) {
				LoginUtils.LoginCallback cb = context instanceof LoginUtils.LoginCallback ? (LoginUtils.LoginCallback) context : null;
				LoginUtils.ptLogin((Activity) context, cb);
			}
		}
		
		// An ApiError matches none of these Volley types and gets the generic message;
		// NoConnectionError extends NetworkError in Volley, so it takes the first branch.
		if (err instanceof NetworkError) {
			ToastUtils.showShort(context, context.getResources().getString(
					R.string.no_net_work));
		} else if (err instanceof ServerError) {
			ToastUtils.showShort(context, "ServerError");
		} else if (err instanceof AuthFailureError) {
			ToastUtils.showShort(context, "AuthFailureError");
		} else if (err instanceof ParseError) {
			ToastUtils.showShort(context, "ParseError");
		} else if (err instanceof NoConnectionError) {
			ToastUtils.showShort(context, "NoConnectionError");
		} else if (err instanceof TimeoutError) {
			ToastUtils.showShort(context, context.getResources().getString(
					R.string.no_net_work));
		} else {
			ToastUtils.showShort(context, "请求失败");
		}
	}
	
	/**
	 * Maps a Volley error type to a new VolleyError holding a short user message; checks run in
	 * order and the first match wins, and any other type, ApiError included, keeps the generic
	 * message. The original error is not attached.
	 */
	static VolleyError toFriendlyError(VolleyError error) {
		VolleyError err = new VolleyError("请求失败");
		if (error instanceof NetworkError) {
			err = new VolleyError("网络未连接");
		} else if (error instanceof ServerError) {
			err = new VolleyError("服务异常");
		} else if (error instanceof AuthFailureError) {
			err = new VolleyError("请先登录");
		} else if (error instanceof ParseError) {
			err = new VolleyError("数据异常");
		} else if (error instanceof NoConnectionError) {
			err = new VolleyError("网络未连接");
		} else if (error instanceof TimeoutError) {
			err = new VolleyError("请求超时");
		}
		return err;
	}

	/**
	 * Instance methods, but they read and write the static flag, so any instance changes it for
	 * all callers.
	 */
	public void setTestMode(boolean flag) {
		useTestServer = flag;
	}

	public boolean isTestMode() {
		return useTestServer;
	}

	/**
	 * Returns a new empty map on each call, so each request owns its own parameters and none are
	 * added by default.
	 */
	private static Map<String, String> createParamMap(Context context) {
		Map<String, String> params = new HashMap<String, String>();
		//不需要参数
		return params;
	}

	/**
	 * Builds a new header map in which data holds space-separated name/value pairs, e.g.
	 * "ServerVersion/2 ClientVersion/1.0 OS/1 OSVersion/9 GameId/5" with OS always 1;
	 * putCookieHeader then adds the Cookie entry from the stored cookies.
	 */
	public static HashMap<String, String> buildHeaders(Context context) {
		HashMap<String, String> headers = new HashMap<String, String>();
		StringBuffer sb = new StringBuffer();
		sb.append("ServerVersion").append("/")
				.append(ConfigUtils.getMetaData(context, "SERVER_VERSION")).append(" ");
		sb.append("ClientVersion").append("/")
				.append(ChannelUtils.getVersionName(context)).append(" ");
		sb.append("OS").append("/")
				.append("1").append(" ");
		sb.append("OSVersion").append("/")
				.append(ChannelUtils.getAndroidVersionName()).append(" ");
		sb.append("GameId").append("/")
				.append(ConfigUtils.getMetaData(context, "GAME_ID"));
		headers.put("data", sb.toString());
		CookieHelper.putCookieHeader(context, headers);
		ToastUtils.log(TAG, sb.toString());
		return headers;
	}
}
