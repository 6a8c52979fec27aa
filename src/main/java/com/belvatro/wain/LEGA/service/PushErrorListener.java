/*
 * Error callback for the service's push fetch; a failed request is received here and not acted on.
 */
package com.belvatro.wain.LEGA.service;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;

class PushErrorListener implements ErrorCallback {

	final SndPushService service;
	
	PushErrorListener(SndPushService service) {
		this.service = service;
	}
	
	@Override
	public void onError(VolleyError error) {
		
	}
}
