/*
 * Reads build and package facts for the running app: a channel tag from manifest meta-data, the
 * version name, and the platform API level with a release label. getChannel passes the raw
 * meta-data string through mapChannelCode, and getAndroidVersionName builds on getSdkVersion. All
 * methods are static and share no state beyond the log tag.
 */
package com.quararex.dna.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Bundle;

public class ChannelUtils {

	/**
	 * Log tag passed to ToastUtils.log when the SDK string fails to parse.
	 */
	static final String TAG = ChannelUtils.class.getSimpleName();

	public static String getChannel(Context context) {
		String chanel = null;
		try {
			// GET_META_DATA is requested because without it metaData on the returned info is not
			// filled in.
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			Bundle meta = appInfo != null ? appInfo.metaData : null;
			// Reads the "APPLICATION_CHANNEL" entry; a missing package, bundle or key leaves
			// chanel null.
			chanel = meta != null ? meta.getString("APPLICATION_CHANNEL") : null;
		} catch (NameNotFoundException e) {
		}
		// The raw code, for example "GG000", is translated by mapChannelCode before being
		// returned.
		return mapChannelCode(chanel);
	}
	
	public static String getVersionName(Context context) {
		String version = null;
		try {
			PackageManager manager = context.getPackageManager();
			// Flags 0 is enough here because only versionName is read from the result.
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			version = info.versionName;
		} catch (NameNotFoundException e) {
			// On a missing package the stack trace is printed and version stays null.
			e.printStackTrace();
		}
		
		return version;
	}
	
	public static int getSdkVersion() {
		int version = -1;
		try {
			// Build.VERSION.SDK holds the API level as a string, so "19" gives 19; a non-numeric
			// value is logged and -1 is returned.
			version = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			ToastUtils.log(TAG, e.toString());
		}

		return version;
	}

	public static String getAndroidVersionName() {
		int sdkVersion = getSdkVersion();
		String sdkName = "0.0";
		// Maps the API level to a release label, for example 15 gives "4.0.3"; levels 4 and 9 keep
		// the initial "0.0", and any level outside 1 to 22, including -1, takes
		// Build.VERSION.RELEASE.
		switch (sdkVersion) {
		case 1:
			sdkName = "1.0";
			break;
		case 2:
			sdkName = "1.1";
			break;
		case 3:
			sdkName = "1.5";
			break;
		case 4:
			break;
		case 5:
			sdkName = "1.6";
			break;
		case 6:
			sdkName = "2.1";
			break;
		case 7:
			sdkName = "2.1";
			break;
		case 8:
			sdkName = "2.2";
			break;
		case 9:
			break;
		case 10:
			sdkName = "2.3.3";
			break;
		case 11:
			sdkName = "3.0";
			break;
		case 12:
			sdkName = "3.1";
			break;
		case 13:
			sdkName = "3.2";
			break;
		case 14:
			sdkName = "4.0";
			break;
		case 15:
			sdkName = "4.0.3";
			break;
		case 16:
			sdkName = "4.1.2";
			break;
		case 17:
			sdkName = "4.2.2";
			break;
		case 18:
			sdkName = "4.3";
			break;
		case 19:
			sdkName = "4.4.2";
			break;
		case 20:
			sdkName = "L";
			break;
		case 21:
			sdkName = "5.0";
			break;
		case 22:
			sdkName = "5.1";
			break;
		default:
			sdkName = Build.VERSION.RELEASE;
			break;
		}

		return sdkName;
	}

	/**
	 * Compares the code against a fixed list of "GG" codes and swaps in the matching label, for
	 * example "GG000" becomes "sdoout".
	 */
	public static String mapChannelCode(String channel) {
		if (channel.equals("GG1037")) {
			channel = "sdo";
		}else if (channel.equals("GG1038")) {
			channel = "360";
		}else if (channel.equals("GG1039")) {
			channel = "91zhushou";
		}else if (channel.equals("GG1040")) {
			channel = "wandoujia";
		}else if (channel.equals("GG1041")) {
			channel = "baidu";
		}else if (channel.equals("GG1042")) {
			channel = "91shichang";
		}else if (channel.equals("GG1043")) {
			channel = "uc";
		}else if (channel.equals("GG1044")) {
			channel = "yingyonghui";
		}else if (channel.equals("GG1045")) {
			channel = "3Gmenhu";
		}else if (channel.equals("GG1046")) {
			channel = "jifeng";
		}else if (channel.equals("GG1047")) {
			channel = "GooglePlay";
		}else if (channel.equals("GG1048")) {
			channel = "xiaomi";
		}else if (channel.equals("GG1049")) {
			channel = "tencent";
		}else if (channel.equals("GG1050")) {
			channel = "mumayi";
		}else if (channel.equals("GG1051")) {
			channel = "nduo";
		}else if (channel.equals("GG000")) {
			channel = "sdoout";
		}else if (channel.equals("GG1117")) {
			channel = "suoni";
		}else if (channel.equals("GG1116")) {
			channel = "anzhi";
		}
		// A code matching no branch is returned exactly as given.
		return channel;
	}
}
