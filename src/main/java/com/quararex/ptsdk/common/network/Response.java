/*
 * A typed envelope whose data field is parsed as the type the callback requests.
 */
package com.quararex.ptsdk.common.network;

public class Response<T> {
	public long return_code;
	public String return_message;
	public T data;
}
