/*
 * Error callback for the push request: it starts SndPushService from MainActivity without
 * inspecting the VolleyError, so the service is started whether or not the request succeeded.
 */
package com.belvatro.wain.LEGA;

import android.content.Intent;

import com.android.volley.VolleyError;
import com.belvatro.wain.LEGA.service.SndPushService;
import com.quararex.dna.net.ErrorCallback;

	class PushErrorListener implements ErrorCallback {
		
		final MainActivity mainActivity;
		
		PushErrorListener(MainActivity mainActivity){
			this.mainActivity = mainActivity;
		}
		
		@Override
		public void onError(VolleyError error) {
			// start the push service even when the request fails
			mainActivity.startService(new Intent(mainActivity, SndPushService.class));
		}
	}
