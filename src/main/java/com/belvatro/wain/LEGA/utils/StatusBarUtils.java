/*
 * Reads the status bar height from the platform dimen "status_bar_height"; getIdentifier returns 0
 * when it is absent, giving 0 px.
 */
package com.belvatro.wain.LEGA.utils;

import android.content.Context;

public class StatusBarUtils {

	/** 系统状态栏高度(px) */
	public static int getStatusBarHeight(Context ctx) {
		int resId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resId > 0) {
			return ctx.getResources().getDimensionPixelSize(resId);
		}
		return 0;
	}
}
