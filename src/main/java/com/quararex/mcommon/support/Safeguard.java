package com.quararex.mcommon.support;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Tells whether a callback aimed at an activity or a fragment that is gone
 * should be dropped.
 */
public class Safeguard {

	private Safeguard() {
	}

	public static boolean ignorable(Activity activity) {
		return activity == null || activity.isFinishing();
	}

	public static boolean ignorable(Fragment fragment) {
		// A fragment is ignorable when it is null, not added, or its activity is null or
		// finishing.
		return fragment == null || !fragment.isAdded() || ignorable(fragment.getActivity());
	}
}
