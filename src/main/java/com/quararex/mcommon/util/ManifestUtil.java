/*
 * Reads one meta-data value from the application's manifest entry through PackageManager. It
 * returns the value as text, or null when the value is absent or the package lookup fails.
 */
package com.quararex.mcommon.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ManifestUtil {

	private static final String TAG = "ManifestUtil";

	private ManifestUtil() {
	}

	/** The application's meta-data value of that name as a string, null when there is none. */
	public static String getMetaData(Context context, String name) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = ai.metaData;
			// Meta-data can hold numbers or booleans, so String.valueOf turns an integer such as
			// 12345 into "12345". A missing key returns null rather than the text "null".
			if (metaData == null || metaData.get(name) == null) {
				return null;
			}
			return String.valueOf(metaData.get(name));
		} catch (PackageManager.NameNotFoundException e) {
			L.e(TAG, e.getMessage(), e);
			return null;
		}
	}
}
