/*
 * Success callback for reportShare's request: casts the parsed object to ReturnModel, returns
 * early on null, and otherwise only reads ReturnCode.
 */
package com.quararex.dna.utils;

import com.android.volley.Response;
import com.quararex.dna.model.ReturnModel;

class ShareResponseListener implements Response.Listener {
	final ShareController owner;

    ShareResponseListener(ShareController shareController) {
        owner = shareController;
    }

    @Override
	public void onResponse(Object arg0) {
		handleReturn((ReturnModel) arg0);
	}

	public void handleReturn(ReturnModel rt) {
		if (rt == null) {
			return;
		}
		int code = rt.ReturnCode;
	}
}
