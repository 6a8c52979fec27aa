/*
 * Wraps a single shared OkHttp client in static helpers for GET and POST requests, answering
 * through callbacks posted to the main thread. GET and JSON POST consult per-URL cache policies:
 * checkPolicyHit picks a policy, preReqPolicyHandle may answer from the cache or skip the network,
 * and postReqPolicyHandle stores fresh responses and decides whether to deliver them. Form and
 * image uploads skip policies entirely. initCachePolicies should run first; until it sets
 * initFlag, every policy request behaves as plain network-only. The timeout task and each policy's
 * cacheHitFlag carry state between the pre-request and post-response steps.
 */
package com.quararex.mcommon.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonSyntaxException;
import com.quararex.mcommon.cache.Cache;
import com.quararex.mcommon.security.MD5;
import com.quararex.mcommon.util.CacheUtil;
import com.quararex.mcommon.util.L;
import com.quararex.mcommon.util.ResourceUtil;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.internal.InternalCache;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.http.conn.ConnectTimeoutException;

public class Http {

	private static final String TAG = "Http";

	private Http() {
	};

	/**
	 * One client is shared by every request, so the timeouts set in initCachePolicies and the
	 * cookie handler apply to all calls.
	 */
	private static OkHttpClient client = new OkHttpClient();
	private static Cache cache;
	private static InternalCache okHttpCache;
	private static Policies policies;
	/**
	 * Stays false until policies load; callers check it before touching the policy, which is null
	 * while uninitialized.
	 */
	static boolean initFlag = false;

	/**
	 * Bound to the main looper, so every callback posted through it runs on the UI thread,
	 * whatever network thread received the response.
	 */
	static Handler handler = new Handler(Looper.getMainLooper());
	private static TimeoutTask timeoutTask;

	static {
		// All requests share one in-memory cookie store that accepts every cookie, so session
		// cookies from one response are sent with later requests.
		CookieManager cookieManager = new CookieManager();
		cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        client.setCookieHandler(cookieManager);
        timeoutTask = new TimeoutTask(handler);
	}

	/**
	 * Both timeouts are in seconds. Policies come from the argument or, when it is null, from the
	 * raw resource; initFlag ends true only if one of those yields a non-null value.
	 */
	public static void initCachePolicies(Context context, Policies policies,
			long connectTimeout, long timeout) throws IOException {
		client.setConnectTimeout(connectTimeout, TimeUnit.SECONDS);
		client.setReadTimeout(timeout, TimeUnit.SECONDS);
		// Builds the cache only on the first call, so repeated initialisation reuses the same
		// store.
		if (cache == null) {
			cache = Cache.getBuilder(context).build();
		}

		Http.policies = policies == null ? ResourceUtil
				.getPoliciesFromRaw(context) : policies;

		timeoutTask.run();
		initFlag = Http.policies == null ? false : true;
	}

	public static void cancel(String tag) {
		client.cancel(tag);
	}

	/**
	 * Requests sent through the JSON post are tagged with tag.hashCode(), so cancelling must use
	 * the same hash to match them.
	 */
	public static void cancel(Object tag) {
		client.cancel(tag.hashCode());
	}

	/**
	 * Returns the URL because it is also the request tag, letting the caller pass it to
	 * cancel(String).
	 */
	public static String get(final String url, final StringCallback callback) {
		// Cancels any in-flight request already tagged with this URL, so a repeated GET supersedes
		// the earlier one.
		cancel(url);
		L.d(TAG, "Do GET --> " + url);
		final Request request = new Request.Builder().url(url).tag(url).build();
		final Policies.Policy policy = checkPolicyHit(request.urlString());
		if (preReqPolicyHandle(url, policy, callback)) {
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Request request, IOException e) {
					// Errors are reported when uninitialized (policy is null, and the check stops
					// before touching it). Otherwise they are reported only if no cached answer
					// was delivered and the policy is not cache-first.
					if (!initFlag) {
						handleError(handler, request, e, callback);
					} else if (policy.cacheHitFlag == 0
							&& policy.policyType != 4) {
						handleError(handler, request, e, callback);
					}
				}

				@Override
				public void onResponse(Response response) {
					try {
						String responseData = response.body().string();
						L.v(TAG, "[" + url + "] response:" + responseData);
						postReqPolicyHandle(url, responseData, policy, callback);
					} catch (final Throwable e) {
						if (!initFlag) {
							handleError(handler, request, e, callback);
						} else if (policy.cacheHitFlag == 0
								&& policy.policyType != 4) {
							handleError(handler, request, e, callback);
						}
					}
				}
			});
		}
		return url;
	}

	// Returns whether the network request should still be sent
	private static boolean preReqPolicyHandle(String url, Policies.Policy policy,
			StringCallback callback) {
		if (!initFlag || policy.policyType == 0) {
			return true;
		} else {
			String cacheResponse = null;
			switch (policy.policyType) {
			// Types 1 and 2 both deliver the cached copy immediately and still fetch; they differ
			// only in whether postReqPolicyHandle delivers the fresh result too.
			case 1:
				cacheResponse = cache.getCache(url);
				if (cacheResponse != null) {
					L.i(TAG, "Pre http request policy check hit cache!!");
					L.i(TAG,
							"This is a callback response from cache!!(prehttprequest)");
					L.v(TAG, "cache response:" + cacheResponse);
					callback.onResponse(cacheResponse);
					policy.cacheHitFlag = 1;
				} else {
					L.i(TAG,
							"Pre http request policy check did not hit cache, no cache response!!");
					// A zero flag tells the failure and response handlers that the caller has
					// received nothing yet.
					policy.cacheHitFlag = 0;
				}
				break;
			case 2:
				cacheResponse = cache.getCache(url);
				if (cacheResponse != null) {
					L.i(TAG, "Pre http request policy check hit cache!!");
					L.i(TAG,
							"This is a callback response from cache!!(prehttprequest)");
					L.v(TAG, "cache response:" + cacheResponse);
					callback.onResponse(cacheResponse);
					policy.cacheHitFlag = 1;
				} else {
					L.i(TAG,
							"Pre http request policy check did not hit cache, no cache response!!");
					policy.cacheHitFlag = 0;
				}
				break;
			case 3:
				cacheResponse = cache.getCache(url);
				if (cacheResponse != null) {
					// useCacheTimeout is treated as seconds: for 3, the cached answer is scheduled
					// for now + 3000 ms unless the network response arrives first and removes the
					// task.
					long timeout = policy.useCacheTimeout * 1000
							+ System.currentTimeMillis();
					TaskEntity taskEntity = new TaskEntity(timeout, callback,
							cacheResponse);
					timeoutTask.addToTask(url, taskEntity);
				}
				break;
			// Cache-first: a hit ends the request here; a miss falls through to the network.
			case 4:
				cacheResponse = cache.getCache(url);
				if (cacheResponse != null) {
					L.i(TAG, "Pre http request policy check hit cache!!");
					L.i(TAG,
							"This is a callback response from cache!!(prehttprequest)");
					L.v(TAG, "cache response:" + cacheResponse);
					callback.onResponse(cacheResponse);
					policy.cacheHitFlag = 1;
					return false;
				} else {
					L.i(TAG,
							"Pre http request policy check did not hit cache, no cache response!!");
					policy.cacheHitFlag = 0;
				}
				break;
			default:
				return false;
			}
			return true;
		}
	}

	/**
	 * Runs on OkHttp's worker thread, so each delivery is posted to the main handler.
	 */
	static void postReqPolicyHandle(final String urlKey,
			String cacheResponseData, final Policies.Policy policy,
			final StringCallback callback) {
		final String responseData = cacheResponseData;
		if (!initFlag || policy.policyType == 0) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onResponse(responseData);
				}
			});
		} else {
			// Cancels any delayed type 3 cache answer, because the fresh data is now available.
			timeoutTask.removeFromTaskMap(urlKey);
			// Every policy-managed response is stored. An expire time of 0 becomes
			// Integer.MAX_VALUE, meaning the entry effectively never expires.
			cache.putCache(urlKey, responseData,
					policy.cacheExpireTime == 0 ? Integer.MAX_VALUE
							: policy.cacheExpireTime);
			// Type 2 always delivers the network result, even after a cached copy was shown. Other
			// types deliver it only when nothing was served from the cache.
			if (policy.policyType == 2) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						L.i(TAG, "This is a callback response from http!!");
						callback.onResponse(responseData);
					}
				});
			} else if (policy.cacheHitFlag == 0) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						L.i(TAG, "This is a callback response from http!!");
						callback.onResponse(responseData);
					}
				});
			}
		}
	}

	/**
	 * Scans policies in list order and returns the first whose key, used as a regex, matches the
	 * URL; the default policy covers the rest. Returns null before initialisation.
	 */
	private static Policies.Policy checkPolicyHit(String url) {
		if (initFlag) {
			for (Policies.Policy policy : policies.policies) {
				if (CacheUtil.regexCheck(url, policy.key)) {
					return policy;
				}
			}
			return policies.defaultPolicy;
		} else {
			return null;
		}
	}

	private static final MediaType JSON = MediaType
			.parse("application/json; charset=utf-8");
	public static void post(Object tag, final String url, final String json,
			final StringCallback callback) {
		L.d(TAG, "Do Post --> " + url + " --> " + json);
		RequestBody body = RequestBody.create(JSON, json);
		final Request request = new Request.Builder().url(url)
				.tag(tag.hashCode()).post(body).build();
		final Policies.Policy policy = checkPolicyHit(request.urlString());
		// The cache key appends the MD5 of the JSON body, so two POSTs to one URL with different
		// bodies are cached separately.
		final String urlKey = url + MD5.digest(json);
		if (preReqPolicyHandle(urlKey, policy, callback)) {
			client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Request request, IOException e) {
					if (!initFlag) {
						handleError(handler, request, e, callback);
					} else if (policy.cacheHitFlag == 0
							&& policy.policyType != 4) {
						handleError(handler, request, e, callback);
					}
				}

				@Override
				public void onResponse(Response response) {
					try {
						String responseData = response.body().string();
						L.v(TAG, "[" + url + "] response:" + responseData);
						postReqPolicyHandle(urlKey, responseData, policy,
								callback);
					} catch (final Throwable e) {
						if (!initFlag) {
							handleError(handler, request, e, callback);
						} else if (policy.cacheHitFlag == 0
								&& policy.policyType != 4) {
							handleError(handler, request, e, callback);
						}
					}
				}
			});
		}
	}
	
	private static final MediaType FORM = MediaType
			.parse("application/x-www-form-urlencoded");
	/**
	 * Form, image and multipart posts bypass the cache policies: the network response is always
	 * delivered and never stored.
	 */
	public static String post(final String url, final String form,
			final StringCallback callback) {
		L.d(TAG, "Do Post --> " + url);
		final Request request = new Request.Builder().url(url).tag(url)
				.post(RequestBody.create(FORM, form)).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				handleError(handler, request, e, callback);
			}

			@Override
			public void onResponse(Response response) {
				try {
					final String responseData = response.body().string();
					L.v(TAG, "[" + url + "] response:" + responseData);
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.onResponse(responseData);
						}
					});
				} catch (final Throwable e) {
					handleError(handler, request, e, callback);
				}
			}
		});
		return url;
	}

	private static final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/jpeg");
	@SuppressWarnings("deprecation")
	public static String post(final String url, Bitmap bitmap,
			final StringCallback callback) {
		L.d(TAG, "Do Post --> " + url);

		// Sends the bitmap as one multipart part named "file", encoded by bitmap2Bytes.
		RequestBody requestBody = new MultipartBuilder()
				.type(MultipartBuilder.FORM)
				.addPart(
						Headers.of("Content-Disposition",
								"form-data; name=\"file\"; filename=\"a.jpg\""),
						RequestBody.create(MEDIA_TYPE_PNG, bitmap2Bytes(bitmap)))
				.build();

		final Request request = new Request.Builder().url(url).tag(url)
				.post(requestBody).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				handleError(handler, request, e, callback);
			}

			@Override
			public void onResponse(Response response) {
				try {
					final String responseData = response.body().string();
					L.v(TAG, "[" + url + "] response:" + responseData);
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.onResponse(responseData);
						}
					});
				} catch (final Throwable e) {
					handleError(handler, request, e, callback);
				}
			}
		});
		return url;
	}

	public static String post(final String url, Map<String, String> params,
			Bitmap bitmap, final StringCallback callback) {
		L.d(TAG, "Do Post --> " + url);

		MultipartBuilder multipartBuilder = new MultipartBuilder()
				.type(MultipartBuilder.FORM);
		// A null map simply adds no text fields before the file part.
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				multipartBuilder.addFormDataPart(entry.getKey(),
						entry.getValue());
			}
		}
		RequestBody requestBody = multipartBuilder
				.addPart(
						Headers.of("Content-Disposition",
								"form-data; name=\"file\"; filename=\"a.jpg\""),
						RequestBody.create(MEDIA_TYPE_PNG, bitmap2Bytes(bitmap)))
				.build();

		final Request request = new Request.Builder().url(url).tag(url)
				.post(requestBody).build();
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Request request, IOException e) {
				handleError(handler, request, e, callback);
			}

			@Override
			public void onResponse(Response response) {
				try {
					final String responseData = response.body().string();
					L.v(TAG, "[" + url + "] response:" + responseData);
					handler.post(new Runnable() {
						@Override
						public void run() {
							callback.onResponse(responseData);
						}
					});
				} catch (final Throwable e) {
					handleError(handler, request, e, callback);
				}
			}
		});
		return url;
	}

	private static byte[] bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Encodes at JPEG quality 100 and holds the whole image in memory before upload.
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return baos.toByteArray();
	}

	public interface OnErrorCallback {
		void onFailure(Request request, ResultCode errorCode, Exception e);
	}

	public interface StringCallback extends OnErrorCallback {
		void onResponse(String responseString);
	}

	public interface JsonObjectCallback<T> extends OnErrorCallback {
		void onResponse(T response);

		Class<T> getGenericType();
	}

	public interface JsonArrayCallback<T> extends OnErrorCallback {
		void onResponse(List<T> response);

		Class<T> getGenericType();
	}

	/**
	 * Maps the throwable to a ResultCode and reports it on the handler's thread.
	 */
	static void handleError(Handler handler, final Request request,
			final Throwable e, final OnErrorCallback callback) {
		assert e != null;
		// Timeouts are tested before IOException because both timeout types are IOException
		// subclasses and would otherwise be reported as NetworkException.
		if (e instanceof SocketTimeoutException
				|| e instanceof ConnectTimeoutException) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onFailure(request, ResultCode.RequestTimeout,
							(Exception) e);
				}
			});
		} else if (e instanceof IOException) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onFailure(request, ResultCode.NetworkException,
							(Exception) e);
				}
			});
		} else if (e instanceof JsonSyntaxException) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					callback.onFailure(request, ResultCode.ServerException,
							(Exception) e);
				}
			});
		} else {
			handler.post(new Runnable() {
				@Override
				public void run() {
					// Wraps the throwable in a new Exception, because it may be an Error that
					// cannot be cast to Exception.
					callback.onFailure(request, ResultCode.DefaultException,
							new Exception(e));
				}
			});
		}
	}
}
