/*
 * Receives the error of a failed request so the caller can react.
 */
package com.quararex.dna.net;

import com.android.volley.VolleyError;

public interface ErrorCallback {
    void onError(VolleyError error);
}
