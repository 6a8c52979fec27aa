package com.quararex.mcommon.util;

import android.app.Activity;

public class ThreadUtil {

	private ThreadUtil() {
	}

	/** Runs the task on the activity's UI thread (at once when called from it). */
	public static void runOnUiThread(Activity activity, Runnable task) {
		// Called off the UI thread, the task is queued and this returns before it runs.
		activity.runOnUiThread(task);
	}
}
