/*
 * Volley error that carries a numeric code, a message and an arbitrary response payload.
 */
package com.quararex.dna.net;

import com.android.volley.VolleyError;

public class ApiError extends VolleyError {
	public String message;
	public int code;
	public Object data;

	public ApiError(int code, String msg, Object res) {
		this.message = msg;
		this.code = code;
		this.data = res;
	}
}
