/*
 * Request with a string body whose headers come from RequestHelper.buildHeaders; postBodyRequest
 * sends its POST bodies with it.
 */
package com.quararex.dna.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.quararex.http.TypedBodyRequest;

import java.util.Map;

class HeaderRequest extends TypedBodyRequest {

	private final Context context;

	HeaderRequest(int method, String url, String body, Class clz, Response.Listener listener,
			Response.ErrorListener errorListener, Context lifecycle) {
		super(method, url, body, clz, listener, errorListener);
		this.context = lifecycle;
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Headers are rebuilt on each call, so stored cookies and versions are read fresh.
		return RequestHelper.buildHeaders(this.context);
	}
}
