/*
 * Passes messages on to android.util.Log only when their priority is at or above a threshold that
 * setLevel sets. The threshold is static, so one setLevel call changes logging for every caller in
 * the process.
 */
package com.quararex.mcommon.util;

import android.util.Log;

/**
 * Log wrapper: messages below the level set are dropped.
 */
public class L {

	/**
	 * Starts at VERBOSE, so everything is logged until setLevel raises it. For example,
	 * setLevel(Log.WARN) drops v, d and i, and keeps w and e.
	 */
	private static int level = Log.VERBOSE;

	private L() {
	}

	public static void setLevel(int level) {
		L.level = level;
	}

	public static void v(String tag, String msg) {
		if (level <= Log.VERBOSE) {
			Log.v(tag, msg);
		}
	}

	public static void d(String tag, String msg) {
		if (level <= Log.DEBUG) {
			Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (level <= Log.INFO) {
			Log.i(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (level <= Log.WARN) {
			Log.w(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (level <= Log.ERROR) {
			Log.e(tag, msg);
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (level <= Log.ERROR) {
			Log.e(tag, msg, tr);
		}
	}
}
