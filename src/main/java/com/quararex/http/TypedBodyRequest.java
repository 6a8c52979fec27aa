/*
 * Sends a string body as UTF-8 JSON and turns the answer into an instance of clz, which goes to
 * the listener. The static parse is also used by TypedRequest. It decodes the bytes with the
 * charset named in the headers, or UTF-8 when none is named, then builds an org.json JSONObject
 * when one is asked for and uses Gson for any other class. Decoding and syntax errors become a
 * ParseError; a success keeps the cache headers of the answer.
 */
package com.quararex.http;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * A request that sends a json body and reads the json answer with Gson into
 * the given class.
 */
public class TypedBodyRequest<T> extends Request<T> {

	/**
	 * Gson instances are thread safe, so one serves every request.
	 */
	private static final Gson GSON = new Gson();
	private static final String CHARSET = "utf-8";

	private final String body;
	private final Class<T> clz;
	private final Response.Listener<T> listener;

	public TypedBodyRequest(int method, String url, String body, Class<T> clz,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.body = body;
		this.clz = clz;
		this.listener = listener;
	}

	@Override
	public String getBodyContentType() {
		return "application/json; charset=" + CHARSET;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		try {
			// A null body sends no body; an encoding failure also sends none, though Java always
			// supports UTF-8.
			return body == null ? null : body.getBytes(CHARSET);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		return parse(response, clz);
	}

	@Override
	protected void deliverResponse(T response) {
		// A null listener drops the parsed result.
		if (listener != null) {
			listener.onResponse(response);
		}
	}

	static <T> Response<T> parse(NetworkResponse response, Class<T> clz) {
		try {
			String json = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers, CHARSET));
			if (clz == JSONObject.class) { // Gson can't fill org.json's object
				return Response.success(clz.cast(new JSONObject(json)),
						HttpHeaderParser.parseCacheHeaders(response));
			}
			// Gson gives null for an empty body, which is then delivered as a successful null
			// response.
			return Response.success(GSON.fromJson(json, clz),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JsonSyntaxException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException e) {
			return Response.error(new ParseError(e));
		}
	}
}
