/*
 * Stores and reads string values in the app's default SharedPreferences, fetching the preferences
 * again on each call.
 */
package com.quararex.mcommon.util;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Strings kept in the application's default shared preferences.
 */
public class SharedPreferencesUtil {

	private SharedPreferencesUtil() {
	}

	public static void setSharedPreferences(Context context, String key, String value) {
		// commit() writes synchronously, so a read made right after sees the value; its boolean
		// result is not checked.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString(key, value).commit();
	}

	public static String getSharedPreferencesValue(Context context, String key,
			String defValue) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(
				key, defValue);
	}
}
