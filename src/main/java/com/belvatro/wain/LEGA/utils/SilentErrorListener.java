/*
 * Error callback whose onError does nothing, for requests whose failure needs no handling.
 */
package com.belvatro.wain.LEGA.utils;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;

class SilentErrorListener implements ErrorCallback {

	@Override
	public void onError(VolleyError error) {
	}
}
