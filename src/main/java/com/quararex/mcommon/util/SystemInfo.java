/*
 * Keeps a Context and reads the device's ANDROID_ID from secure settings, querying again on each
 * call.
 */
package com.quararex.mcommon.util;

import android.content.Context;
import android.provider.Settings;

public class SystemInfo {

	private final Context context;

	public SystemInfo(Context context) {
		this.context = context;
	}

	/** The device's Android id. */
	public String getDeviceId() {
		return Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}
}
