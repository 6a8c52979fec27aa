/*
 * Success path of the mobile-number request. On a valid two-level reply it shows the number in
 * ProfileDetailActivity and caches it in the prefs.
 */
package com.belvatro.wain.LEGA.profile;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.model.UserMoblie;

class MobileListener implements Response.Listener<UserMoblie> {

	final ProfileDetailActivity activity;

	MobileListener(ProfileDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(UserMoblie response) {
		handleMobile(response);
	}

	public void handleMobile(UserMoblie result) {
		// Outer check: a null body, a nonzero outer ReturnCode or a missing ReturnObject leaves
		// both the view and the cache untouched.
		if (result == null || result.ReturnCode != 0 || result.ReturnObject == null) {
			return;
		}

		UserMoblie.Model m = result.ReturnObject;
		// The inner ReturnCode must be 1, and then ReturnMessage holds the number. Any other code
		// clears the cached number, but phoneTv keeps its old text.
		if (m == null || m.ReturnCode != 1) {
			activity.prefs.remove3("mobileNum");
			return;
		}

		activity.phoneTv.setText(m.ReturnMessage);
		activity.prefs.putString3("mobileNum",m.ReturnMessage);
	}
}
