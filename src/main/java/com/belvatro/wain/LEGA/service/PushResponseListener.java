/*
 * Handles a fetched push response: with ReturnCode 0 its ReturnObject list is saved as JSON under
 * pushString, then the service reparses that JSON, reselects and reschedules pushes, and restarts
 * its three-hour tick count.
 */
package com.belvatro.wain.LEGA.service;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.belvatro.wain.LEGA.model.PushModel;

import java.util.ArrayList;

class PushResponseListener implements Response.Listener {
	final SndPushService service;
	
	PushResponseListener(SndPushService service) {
		this.service = service;
	}

	@Override
	public void onResponse(Object res) {
		PushModel pm = (PushModel) res;
		saveAndReload(pm);
	}
	
	public void saveAndReload(PushModel pm) {
		// A null or nonzero-code response changes nothing, so tickCount stays high and the poll
		// loop fetches again on its next tick.
		if(pm !=  null && pm.ReturnCode == 0) {
			ArrayList<PushModel.PushReturn> pr = pm.ReturnObject;
			
			Gson gson = new Gson();
			String pushString = gson.toJson(pr);
			if(service.preferences != null) {
				service.preferences.putString3("pushString", pushString);
			}
			
			service.loadPushes();
			service.tickCount = 0;
		}
	}
}
