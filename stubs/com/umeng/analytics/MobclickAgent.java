// Stand-in for the Umeng analytics SDK: records nothing, needs no network.
package com.umeng.analytics;

import android.content.Context;

/**
 * Each method is empty: unlike Umeng's agent, nothing is recorded.
 */
public class MobclickAgent {

	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void openActivityDurationTrack(boolean open) {
	}

	public static void setSessionContinueMillis(long millis) {
	}

	public static void updateOnlineConfig(Context context) {
	}
}
