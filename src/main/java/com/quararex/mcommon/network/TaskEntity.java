/*
 * One request waiting in TimeoutTask: at timeout, an absolute time in ms, cacheResponse goes to
 * callback.
 */
package com.quararex.mcommon.network;

class TaskEntity {
	final long timeout;
	final Http.StringCallback callback;
	final String cacheResponse;

	TaskEntity(long timeout, Http.StringCallback callback, String cacheResponse) {
		this.timeout = timeout;
		this.callback = callback;
		this.cacheResponse = cacheResponse;
	}
}
