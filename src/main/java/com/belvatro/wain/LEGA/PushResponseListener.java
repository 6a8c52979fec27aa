/*
 * Handles a successful push response. When the model is present and its ReturnCode is 0, it
 * serializes the ReturnObject list to JSON with Gson, stores it under "pushString" in
 * MainActivity's sessionManager if that exists, and starts SndPushService. A null model or any
 * other return code does nothing.
 */
package com.belvatro.wain.LEGA;

import android.content.Intent;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.belvatro.wain.LEGA.model.PushModel;
import com.belvatro.wain.LEGA.service.SndPushService;

import java.util.ArrayList;

class PushResponseListener implements Response.Listener<PushModel>{
	
	final MainActivity mainActivity;

	PushResponseListener(MainActivity mainActivity){
		this.mainActivity = mainActivity;
	}
	
	@Override
	public void onResponse(PushModel model) {
		handlePushResponse(model);
	}
	
	public void handlePushResponse(PushModel model) {
		if (model != null
				&& model.ReturnCode == 0) {
			ArrayList<PushModel.PushReturn> returnObject = model.ReturnObject;
			Gson gson = new Gson();
			String gsonStr = gson.toJson(returnObject);
			// The service below is started even when sessionManager is null and nothing was saved.
			if (mainActivity.sessionManager != null)
				mainActivity.sessionManager.putString3("pushString", gsonStr);
			mainActivity.startService(new Intent(mainActivity, SndPushService.class));
		}
	}

}
