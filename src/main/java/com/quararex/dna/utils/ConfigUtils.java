/*
 * Reads build and install details for the running app: manifest meta-data values, a channel code
 * mapped to a short name, the version name, and the platform API level with a label. Every method
 * is static and holds no state. The package lookups query the calling context's own package, and
 * lookup failures are caught so that callers get null instead of an exception.
 */
package com.quararex.dna.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

public class ConfigUtils {
	final static String TAG = ConfigUtils.class.getSimpleName();

	public static String getMetaData(Context ctx, String key) {
		String result = null;
		try {
			// GET_META_DATA is needed for the returned ApplicationInfo to carry its metaData
			// bundle; with flags of 0 the bundle stays null and the method returns null.
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(
					ctx.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = null;
			if (ai != null) {
				bundle = ai.metaData;
				ToastUtils.log(TAG, "ctx.getPackageManager()" + ai.packageName);
			}
			if (bundle != null) {
				// String.valueOf turns any stored type into text, so an integer entry 5 yields
				// "5", while an absent key yields the text "null" rather than a null reference.
				result = String.valueOf(bundle.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return result;
	}

	public static String getChannel(Context ctx) {
		String channel = null;
		try {
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(
					ctx.getPackageName(), PackageManager.GET_META_DATA);
			Bundle bundle = null;
			if (ai != null) {
				bundle = ai.metaData;
			}
			if (bundle != null) {
				// Bundle.getString returns null when the key is missing or holds a value that is
				// not a string.
				channel = bundle.getString("APPLICATION_CHANNEL");
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		
		channel = mapChannel(channel);
		return channel;
	}
	
	/**
	 * Matches exact, case-sensitive codes against the fixed table; a listed code such as "GG1047"
	 * comes back as its short name, while any other string, for example "GG9999", is returned
	 * unchanged.
	 */
	public static String mapChannel(String channel){
		if (channel.equals("GG1037")) {
			channel = "sdo";
		} else if (channel.equals("GG1038")) {
			channel = "360";
		} else if (channel.equals("GG1039")) {
			channel = "91zhushou";
		} else if (channel.equals("GG1040")) {
			channel = "wandoujia";
		} else if (channel.equals("GG1041")) {
			channel = "baidu";
		} else if (channel.equals("GG1042")) {
			channel = "91shichang";
		} else if (channel.equals("GG1043")) {
			channel = "uc";
		} else if (channel.equals("GG1044")) {
			channel = "yingyonghui";
		} else if (channel.equals("GG1045")) {
			channel = "3Gmenhu";
		} else if (channel.equals("GG1046")) {
			channel = "jifeng";
		} else if (channel.equals("GG1047")) {
			channel = "GooglePlay";
		} else if (channel.equals("GG1048")) {
			channel = "xiaomi";
		} else if (channel.equals("GG1049")) {
			channel = "tencent";
		} else if (channel.equals("GG1050")) {
			channel = "mumayi";
		} else if (channel.equals("GG1051")) {
			channel = "nduo";
		} else if(channel.equals("GG000")){
			channel = "sdoout";
		} else if(channel.equals("GG1117")){
			channel = "suoni";
		} else if(channel.equals("GG1116")){
			channel = "anzhi";
		}
		
		return channel;
	}

	public static String getVersionName(Context ctx) {
		PackageInfo pInfo = null;
		String ver = null;
		try {
			// Flags of 0 are enough because only versionName is read; if the lookup fails the
			// stack trace is printed and null is returned.
			pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(),
					0);
			ver = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return ver;
	}

	public static int getSdkVersion() {
		int rs = -1;
		try {
			// Build.VERSION.SDK holds the level as text, for example "19", so it is parsed here;
			// if parsing fails the method returns -1.
			rs = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			ToastUtils.log(TAG, e.toString());
		}
		return rs;
	}

	public static String getSdkName() {
		String sdkName = "";
		// Only the listed levels get a label; any other value, such as 4, 9, any level above 19,
		// or the -1 failure result, falls to the default.
		switch (getSdkVersion()) {
		case 1:
			sdkName = "original";
			break;
		case 2:
			sdkName = "1.1";
			break;
		case 3:
			sdkName = "1.5";
			break;
		case 5:
			sdkName = "1.6";
			break;
		case 6:
			sdkName = "Android 2.1";
			break;
		case 7:
			sdkName = "Android 2.1";
			break;
		case 8:
			sdkName = "Android 2.2";
			break;
		case 10:
			sdkName = "Android 2.3.3";
			break;
		case 11:
			sdkName = "Android 3.0";
			break;
		case 12:
			sdkName = "Android 3.1";
			break;
		case 13:
			sdkName = "Android 3.2";
			break;
		case 14:
			sdkName = "Android 4.0";
			break;
		case 15:
			sdkName = "Android 4.0.3";
			break;
		case 16:
			sdkName = "Android 4.1.2";
			break;
		case 17:
			sdkName = "Android 4.2.2";
			break;
		case 18:
			sdkName = "Android 4.3";
			break;
		case 19:
			sdkName = "Android 4.4.2";
			break;
		default:
			sdkName = "unknowVersion";
		}

		return sdkName;
	}

}
