/*
 * Error callback for the month mission request; it takes no action on any error it receives.
 */
package com.belvatro.wain.LEGA.fragment;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;

class MissionMonthErrorListener implements ErrorCallback {
	final CalendarFragment outer;

	MissionMonthErrorListener(CalendarFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onError(VolleyError error) {
	}
}
