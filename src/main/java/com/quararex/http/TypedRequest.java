package com.quararex.http;

import android.app.Activity;
import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

/**
 * A request whose json answer is read with Gson into the given class. The
 * answer is dropped when the activity it was made for (lifecycle) is
 * finishing.
 */
public class TypedRequest<T> extends Request<T> {

	private final Class<T> clz;
	private final Response.Listener<T> listener;
	/**
	 * Only an Activity is checked; any other context always gets the answer.
	 */
	private final Context lifecycle;

	public TypedRequest(int method, String url, Class<T> clz,
			Response.Listener<T> listener, Response.ErrorListener errorListener,
			Context lifecycle) {
		super(method, url, errorListener);
		this.clz = clz;
		this.listener = listener;
		this.lifecycle = lifecycle;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		return TypedBodyRequest.parse(response, clz);
	}

	@Override
	protected void deliverResponse(T response) {
		// A finishing activity gets neither the answer nor an error.
		if (lifecycle instanceof Activity && ((Activity) lifecycle).isFinishing()) {
			return;
		}
		if (listener != null) {
			listener.onResponse(response);
		}
	}
}
