// Stand-in for the Umeng update SDK: needs no network, every check reports "no new version" to the listener.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	/** UpdateStatus.No: the app is up to date */
	private static final int STATUS_NO = 1;

	private static UmengUpdateListener updateListener;

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	public static void setAppkey(String appkey) {
	}

	public static void setChannel(String channel) {
	}

	public static void update(Context context) {
		if (updateListener != null) {
			// Answers synchronously; the SDK answers after its network check.
			updateListener.onUpdateReturned(STATUS_NO, null);
		}
	}

	public static void forceUpdate(Context context) {
		update(context);
	}

	public static boolean isIgnore(Context context, UpdateResponse updateInfo) {
		return false;
	}

	public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
		// there is never a new version, so there is nothing to show
	}
}
