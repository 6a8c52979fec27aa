package com.quararex.http;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.Volley;

import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

/**
 * The app's single Volley queue. It sends through one Apache http client so
 * that the cookies of the session live in that client's cookie store.
 */
public class RequestQueueManager {

	private static RequestQueue requestQueue;
	private static AbstractHttpClient httpClient;

	private RequestQueueManager() {
	}

	public static synchronized void init(Context context) {
		// Later calls do nothing. Only the application context is passed, so the static queue
		// keeps no activity alive.
		if (requestQueue == null) {
			// A pooling connection manager lets Volley's network threads share the one client.
			httpClient = new DefaultHttpClient(new PoolingClientConnectionManager());
			requestQueue = Volley.newRequestQueue(context.getApplicationContext(),
					new HttpClientStack(httpClient));
		}
	}

	/** The queue, null before init. */
	public static RequestQueue getRequestQueue() {
		return requestQueue;
	}

	/** The client that sends the requests, null before init. */
	public static AbstractHttpClient getHttpClient() {
		return httpClient;
	}
}
