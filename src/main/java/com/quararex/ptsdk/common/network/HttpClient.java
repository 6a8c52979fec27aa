/*
 * Static helpers that pass GET and POST requests to Http, wrapping the caller's callback in an
 * array or object adapter. The compile-time type of the callback picks which GET overload runs.
 */
package com.quararex.ptsdk.common.network;

import android.util.Log;

import com.google.gson.Gson;
import com.quararex.mcommon.network.Http;

public class HttpClient {

	static Gson gson = new Gson();
	
    public static <T> void get(String url, final ArrayCallback<T> callback) {
    	
    	Http.get(url, new ArrayHttpCallback(callback));
    }
    
    public static <T> void get(String url, final ObjectCallback<T> callback) {
    	
    	// Of the three helpers, only this object GET logs its url.
    	Log.d("HttpClient", "get 8 0 url=" + url);
    	
    	Http.get(url, new ObjectHttpCallback(callback));
    }

    public static <T> void post(String url, String form, final ObjectCallback<T> callback) {
    	
    	Http.post(url, form, new ObjectHttpCallback(callback));
    }
   
}
