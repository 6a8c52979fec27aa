/*
 * Sizes views and bitmaps against the screen. The scaling helpers compute proportions with integer
 * arithmetic, multiplying before dividing so the fraction is kept until the end. The screen
 * getters read the current display metrics. The bitmap helpers return new bitmaps from
 * Bitmap.createBitmap.
 */
package com.belvatro.wain.LEGA.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.TypedValue;
import android.view.View;

public class DisplayUtils {
	static final String TAG = DisplayUtils.class.getSimpleName();

	/**
	 * The width string becomes sw and the height string sh, giving screenWidth * width / height.
	 * For example, on a 1080 px wide screen "16" and "9" give 1080*16/9 = 1920. Non-numeric
	 * strings throw NumberFormatException.
	 */
	public static int scaleStringsToScreen(Context ctx, String wString, String hString) {
		return DisplayUtils.scaleToScreenWidth(ctx, Integer.parseInt(hString), Integer.parseInt(wString));
	}

	public static int scaleToScreenWidth(Context ctx, int sh, int sw) {
		int screenWidth = DisplayUtils.getScreenWidth(ctx);
		return scaleDimension(ctx, screenWidth, sh, sw);
	}

	public static int scaleDimension(Context ctx, int screen, int s1, int s2) {
		// Integer division truncates, e.g. 1000*1/3 = 333. The product screen*s2 must fit in an
		// int.
		return screen * s2 / s1;
	}

	public static int scaleDimensionInverse(Context ctx, int screen, int s1, int s2) {
		return screen * s1 / s2;
	}

	// x : y = m : n
	// m = x/y * n
	public static int scaleInt(int x, int y, int n) {
		// Example: scaleInt(3, 4, 100) = 300/4 = 75; y of 0 throws ArithmeticException.
		return x * n / y;
	}

	public static int getScreenWidth(Context ctx) {
		return ctx.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context ctx) {
		return ctx.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * Each axis is scaled by target over current size, e.g. 200x100 to 100x100 gives 0.5 and 1.0;
	 * filtering smooths the result.
	 */
	public static Bitmap scaleBitmap(Bitmap src, double newWidth, double newHeight) {
		float w = src.getWidth();
		float h = src.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidth = ((float) newWidth) / w;
		float scaleHeight = ((float) newHeight) / h;
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(src, 0, 0, (int) w, (int) h, matrix, true);
	}

	public static Bitmap captureView(View v) {
		// Captures the whole window's root view, not just v.
		View screenView = v.getRootView();
		screenView.setDrawingCacheEnabled(true);
		screenView.buildDrawingCache();
		return screenView.getDrawingCache();
	}
	
	public static int getActionBarHeight(Context ctx) {
		int actionBarHeight = 0;
		TypedValue tv = new TypedValue();
		if (ctx.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
			actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, ctx.getResources().getDisplayMetrics());
		// Stays 0 when the theme defines no actionBarSize.
		return actionBarHeight;
	}

	public static Bitmap cropBitmap(Bitmap src, int offset, int from) {
		int w = src.getWidth();
		int h = src.getHeight();
		Bitmap res = null;
		// from == 0 removes offset rows from the top, and any other value removes them from the
		// bottom. For a 100 px tall bitmap with offset 20, this keeps rows 20..99 or 0..79. offset
		// must be less than the height.
		if (from == 0) {
			res = Bitmap.createBitmap(src, 0, offset, w, h - offset, new Matrix(), true);
		} else {
			res = Bitmap.createBitmap(src, 0, 0, w, h - offset, new Matrix(), true);
		}
		return res;
	}
	
	public static int getColumnCount(Context ctx){
		int n = 2;
		// Screens up to 800 px tall get 2 columns, taller ones get 3.
		if(DisplayUtils.getScreenHeight(ctx) < 801){
			n = 2;
		} else {
			n = 3;
		}
		return n;
	}

}
