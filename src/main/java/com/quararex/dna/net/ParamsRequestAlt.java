/*
 * Counterpart of ParamsRequest that dispatchFormRequest builds, adding the shared headers and a
 * prepared parameter map.
 */
package com.quararex.dna.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.quararex.http.TypedRequest;

import java.util.Map;

class ParamsRequestAlt extends TypedRequest {

    private final Context context;

    private final Map params;

    /**
     * The lifecycle argument goes to TypedRequest and context is stored only for buildHeaders;
     * dispatchFormRequest passes one context as both.
     */
    ParamsRequestAlt(int method, String url, Class clz, Response.Listener listener, Response.ErrorListener errorListener, Context lifecycle, Context context, Map params) {
        super(method, url, clz, listener, errorListener, lifecycle);
        this.context = context;
        this.params = params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return RequestHelper.buildHeaders(this.context);
    }

    @Override
    protected Map<String, String> getParams()
            throws AuthFailureError {
        // The same map object passed in, not a copy, so later changes to that map show here.
        return params;
    }
}
