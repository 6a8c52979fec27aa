/*
 * Shows short or long toasts from text or a string resource, always through the application
 * context. logMessage ignores its arguments, and DEBUG is a fixed false flag.
 */
package com.belvatro.wain.LEGA.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	public static final boolean DEBUG = false;

	public static void showShort(Context ctx, CharSequence s) {
		Toast.makeText(ctx.getApplicationContext(), s, Toast.LENGTH_SHORT)
				.show();
	}

	public static void showLong(Context ctx, CharSequence s) {
		Toast.makeText(ctx.getApplicationContext(), s, Toast.LENGTH_LONG)
				.show();
	}

	public static void showLongRes(Context ctx, int resID) {
		Toast.makeText(ctx.getApplicationContext(), resID, Toast.LENGTH_LONG)
				.show();
	}

	public static void showShortRes(Context ctx, int resID) {
		Toast.makeText(ctx.getApplicationContext(), resID, Toast.LENGTH_SHORT)
				.show();
	}

	public static void logMessage(String tag, String s) {
	}
}
