/*
 * Shows toasts from text or a string resource, short or long, through one shared Toast instance.
 */
package com.quararex.dna.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	public static final boolean DEBUG = false;
	
	/**
	 * Created on first use with that call's context and reused afterwards, so each new message
	 * updates the text and duration of the same Toast before showing it again.
	 */
	private static Toast toast = null;
	
	public static void showShort(Context context, CharSequence text) {
		showToast(context, text, Toast.LENGTH_SHORT);
	}
	
	public static void showLong(Context context, CharSequence text) {
		showToast(context, text, Toast.LENGTH_LONG);
	}
	/**
	 * 显示 toast
	 * @param resId 表示toast显示文本的资源文件id
	 */
	public static void showLongRes(Context context, int resId) {
		showToast(context, context.getResources().getText(resId), Toast.LENGTH_LONG);
	}

	public static void showShortRes(Context context, int resId) {
		showToast(context, context.getResources().getText(resId), Toast.LENGTH_SHORT);
	}
	
	public static void log(String TAG, String info) {
	}
	
	private static void showToast(Context context, CharSequence text, int duration) {
		if (toast == null) {
			toast = Toast.makeText(context, text, duration);
		} else {
			toast.setText(text);
			toast.setDuration(duration);
		}
		toast.show();
	}
}
