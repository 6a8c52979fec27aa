/*
 * Handles the answer of a Volley request by saving the bound phone number with putString3 or
 * clearing it with remove3.
 */
package com.quararex.dna.utils;

import android.app.Activity;

import com.android.volley.Response;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.prefs.PreferenceHelper;

import java.util.Map;

/**
 * Keeps the phone number of the user: ReturnObject is {ReturnCode: 1 when a
 * number is bound, ReturnMessage: the number}.
 */
class UserMobileListener implements Response.Listener<ReturnModel> {
	private final Activity activity;

	UserMobileListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(ReturnModel response) {
		// A failed, empty or non-map answer leaves the stored number untouched; the inner map is
		// read only when the outer ReturnCode is 0.
		if (response == null || response.ReturnCode != 0 || !(response.ReturnObject instanceof Map)) {
			return;
		}
		Map<?, ?> mobile = (Map<?, ?>) response.ReturnObject;
		Object code = mobile.get("ReturnCode");
		PreferenceHelper prefs = PreferenceHelper.getInstance(activity);
		// An inner code other than 1, or one that is missing or not numeric, clears the stored
		// number.
		if (code instanceof Number && ((Number) code).intValue() == 1) {
			// String.valueOf turns a missing ReturnMessage into the text "null".
			prefs.putString3("mobileNum", String.valueOf(mobile.get("ReturnMessage")));
		} else {
			prefs.remove3("mobileNum");
		}
	}
}
