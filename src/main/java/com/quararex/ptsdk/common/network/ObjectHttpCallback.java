/*
 * Adapts Http's string callback to an ObjectCallback. A transport failure maps its ResultCode to a
 * ServiceException. A body is parsed once as HpsResponse for the error fields and again as
 * Response<T>, and the result is sent to onFailure or onResponse. Each step is logged.
 */
package com.quararex.ptsdk.common.network;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.internal.$Gson$Types;
import com.quararex.mcommon.network.Http;
import com.quararex.mcommon.network.ResultCode;
import com.quararex.mcommon.util.L;
import com.quararex.mcommon.util.StringUtil;
import com.squareup.okhttp.Request;

import java.lang.reflect.ParameterizedType;

class ObjectHttpCallback implements Http.StringCallback {

	private final ObjectCallback callback;

	ObjectHttpCallback(ObjectCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onFailure(Request request, ResultCode resultCode, Exception e) {

		L.d("HttpClient", "get 8 1");
		L.d("HttpClient", "get 8 1, code=" + resultCode.toString() + ",request="
				+ request.toString() + ", e=" + e.toString());

		ServiceException se = new ServiceException(resultCode);
		callback.onFailure(se, null);
	}

	@Override
	public void onResponse(String result) {
		L.d("HttpClient", "get 8 2");
		L.d("HttpClient", "get 8 result=" + result);
		// A blank or null body fails with a fixed code before any parsing.
		if (result == null || TextUtils.isEmpty(result.trim())) {
			ServiceException se = new ServiceException(-10869805);
			callback.onFailure(se, null);
		} else {

			try {
				// 判断是否出错
				ParameterizedType type = $Gson$Types
						.newParameterizedTypeWithOwner(null,
								HpsResponse.class, HpsResponse.Data.class);
				HpsResponse temp = HttpClient.gson.fromJson(result, type);
				if (temp == null) {
					throw new JsonSyntaxException("response is null.");
				}
				if (callback == null) {
					throw new JsonSyntaxException("cb is null.");
				}

				// Builds Response<T>, with T from callback.getGenericType(), so that data is
				// parsed straight into that class.
				type = $Gson$Types
						.newParameterizedTypeWithOwner(null, Response.class,
								callback.getGenericType());
				Response response = HttpClient.gson.fromJson(result, type);
				
				// A non-empty failReason replaces return_message. With no data and a nonzero code
				// from the first parse, the failure is sent right away, using the second parse's
				// code and message.
				if (temp.data != null && StringUtil.isNotEmpty(temp.data.failReason)) {
					response.return_message = temp.data.failReason;
				}
				else if(temp.data == null && temp.return_code != 0) {
					ServiceException se = new ServiceException(response.return_code, response.return_message);
					callback.onFailure(se, response.data);
					return;
				}
				
				// A nonzero code fails but still passes response.data. A zero code delivers the
				// data as success.
				if (response.return_code != 0) {
					ServiceException se = new ServiceException(
							response.return_code, response.return_message);
					callback.onFailure(se, response.data);
				} else {
					callback.onResponse(response.data);
				}
			} catch (JsonSyntaxException e1) {
				L.e("MhhHttp", e1.getMessage(), e1);
				L.d("HttpClient", "get 8 3");
				// A JSON parse error, or either forced check, becomes a generic failure with no
				// data.
				ServiceException se = new ServiceException(
						ResultCode.DefaultException);
				callback.onFailure(se, null);
			}
		}
	}

}
