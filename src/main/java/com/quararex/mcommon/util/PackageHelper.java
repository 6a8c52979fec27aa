package com.quararex.mcommon.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PackageHelper {

	private static final String TAG = "PackageHelper";

	private PackageHelper() {
	}

	/** True when a package of that name is installed. */
	public static boolean isPackageExist(Context context, String packageName) {
		try {
			// Flag 0 asks for no extra package details, because only whether the lookup throws
			// matters here.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** The first signature of the package as a hex string, null when it has none. */
	public static String getPackageSign(Context context, String packageName) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(
					packageName, PackageManager.GET_SIGNATURES);
			// A package with several signatures is judged by the first one only.
			if (info.signatures == null || info.signatures.length == 0) {
				return null;
			}
			// toCharsString gives the signature bytes as hex characters, so two packages signed
			// with the same key give equal strings.
			return info.signatures[0].toCharsString();
		} catch (PackageManager.NameNotFoundException e) {
			L.e(TAG, e.getMessage(), e);
			return null;
		}
	}
}
