/*
 * Reads facts about the installed app and the device. getMetaData and getChannel each fetch this
 * package's own ApplicationInfo with GET_META_DATA and read from its metaData bundle. getChannel
 * then passes the raw entry through mapChannelCode to turn a code into a label.
 * getAndroidVersionName switches on the level returned by getSdkVersion. Package lookups that fail
 * with NameNotFoundException return null instead of throwing.
 */
package com.belvatro.wain.LEGA.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Build;
import android.os.Bundle;

import com.quararex.dna.utils.ToastUtils;

public class AppInfoUtils {
	final static String TAG = AppInfoUtils.class.getSimpleName();

	/**
	 * The entry is turned into text with String.valueOf, so a non-string value such as the integer
	 * 5 comes back as "5". A key that is absent from an existing bundle yields the text "null",
	 * while a missing bundle or package yields a real null.
	 */
	public static String getMetaData(Context ctx, String key) {
		String r = null;
		try {
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = null;
			if (null != ai) {
				metaData = ai.metaData;
				ToastUtils.log(TAG, "ctx.getPackageManager()" + ai.packageName);
			}
			if (null != metaData) {
				r = String.valueOf(metaData.get(key));
			}
		} catch (NameNotFoundException e) {
		}

		return r;
	}

	/**
	 * Reads the string entry APPLICATION_CHANNEL and returns it after mapChannelCode, so a listed
	 * code comes back as its label and any other string comes back as written.
	 */
	public static String getChannel(Context ctx) {
		String channel = null;
		try {
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metaData = null;
			if (null != ai) {
				metaData = ai.metaData;
			}
			if (null != metaData) {
				channel = metaData.getString("APPLICATION_CHANNEL");
			}
		} catch (NameNotFoundException e) {
		}

		return mapChannelCode(channel);
	}

	public static String getVersionName(Context context) {

		String name = null;
		try {
			// Flags are 0 because only versionName is read; a failed lookup prints the trace and
			// returns null.
			name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return name;
	}

	// 获取Android系统SDK版本号
	public static int getSdkVersion() {

		// -1 marks a level that could not be parsed; getAndroidVersionName then falls to its
		// default label.
		int sdkVersion = -1;
		try {
			// Build.VERSION.SDK holds the API level as a string, hence the parse.
			sdkVersion = Integer.valueOf(Build.VERSION.SDK);
		} catch (NumberFormatException e) {
			ToastUtils.log(TAG, e.toString());
		}
		return sdkVersion;
	}

	// 根据Android SDK版本号，映射到Android版本名：
	public static String getAndroidVersionName() {
		String versionName = null;
		int sdkVersion = getSdkVersion();
		// Only the listed API levels have a label, and 6 and 7 share one. Levels with no case,
		// such as 4, 9 or anything from 20 up, and the -1 failure value all give "unknowVersion".
		switch (sdkVersion) {
		case 1:
			versionName = "original";
			break;
		case 2:
			versionName = "1.1";
			break;
		case 3:
			versionName = "1.5";
			break;
		case 5:
			versionName = "1.6";
			break;
		case 6:
			versionName = "Android 2.1";
			break;
		case 7:
			versionName = "Android 2.1";
			break;
		case 8:
			versionName = "Android 2.2";
			break;
		case 10:
			versionName = "Android 2.3.3";
			break;
		case 11:
			versionName = "Android 3.0";
			break;
		case 12:
			versionName = "Android 3.1";
			break;
		case 13:
			versionName = "Android 3.2";
			break;
		case 14:
			versionName = "Android 4.0";
			break;
		case 15:
			versionName = "Android 4.0.3";
			break;
		case 16:
			versionName = "Android 4.1.2";
			break;
		case 17:
			versionName = "Android 4.2.2";
			break;
		case 18:
			versionName = "Android 4.3";
			break;
		case 19:
			versionName = "Android 4.4.2";
			break;

		default:
			versionName = "unknowVersion";
			break;
		}

		return versionName;
	}

	/**
	 * Compares c against a fixed table of codes and returns the matching label, or c itself when
	 * nothing matches, e.g. "GG2000" comes back as "GG2000". c must be non-null because equals is
	 * called on it.
	 */
	public static String mapChannelCode(String c) {
		if (c.equals("GG1037")) {
			c = "sdo";
		} else if (c.equals("GG1038")) {
			c = "360";
		} else if (c.equals("GG1039")) {
			c = "91zhushou";
		} else if (c.equals("GG1040")) {
			c = "wandoujia";
		} else if (c.equals("GG1041")) {
			c = "baidu";
		} else if (c.equals("GG1042")) {
			c = "91shichang";
		} else if (c.equals("GG1043")) {
			c = "uc";
		} else if (c.equals("GG1044")) {
			c = "yingyonghui";
		} else if (c.equals("GG1045")) {
			c = "3Gmenhu";
		} else if (c.equals("GG1046")) {
			c = "jifeng";
		} else if (c.equals("GG1047")) {
			c = "GooglePlay";
		} else if (c.equals("GG1048")) {
			c = "xiaomi";
		} else if (c.equals("GG1049")) {
			c = "tencent";
		} else if (c.equals("GG1050")) {
			c = "mumayi";
		} else if (c.equals("GG1051")) {
			c = "nduo";
		} else if (c.equals("GG000")) {
			c = "sdoout";
		} else if (c.equals("GG1117")) {
			c = "suoni";
		} else if (c.equals("GG1116")) {
			c = "anzhi";
		}
		return c;
	}
}
