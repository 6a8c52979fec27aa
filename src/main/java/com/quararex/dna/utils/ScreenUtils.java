/*
 * Provides pixel arithmetic and bitmap helpers for layout. It scales sizes in proportion to the
 * screen width, reads screen and action-bar sizes, and resizes, captures and crops bitmaps. All
 * methods are static, and the integer ones use integer division, so results are truncated toward
 * zero.
 */
package com.quararex.dna.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.TypedValue;
import android.view.View;

public class ScreenUtils {
	final static String TAG = ScreenUtils.class.getSimpleName();

	public static int inverseScaleValue(Context cxt, int value, int orginalWidth, int targetWidth) {
		// For example, value 100 with original 720 and target 360 gives 100 * 720 / 360 = 200; a
		// target of 0 throws ArithmeticException.
		return value * orginalWidth / targetWidth;
	}

	public static int scaleValue(Context cxt, int fatherWidth, int orginalWidth, int targetWidth) {
		// For example, a width of 1080 with original 720 and target 360 gives 540; multiplying
		// first keeps small ratios from truncating to 0.
		return fatherWidth * targetWidth / orginalWidth;
	}

	public static int scaleByRatioStrings(Context cxt, String targetWidth, String orginalWidth) {
		// The parsed original goes first and the target second, matching scaleToScreenWidth's
		// order; non-numeric text throws NumberFormatException.
		return scaleToScreenWidth(cxt, Integer.parseInt(orginalWidth), Integer.parseInt(targetWidth));
	}

	public static int scaleToScreenWidth(Context cxt, int orginalWidth, int targetWidth) {
		return scaleValue(cxt, getScreenWidth(cxt), orginalWidth, targetWidth);
	}

	public static int proportion(int target, int orginalWidth, int originalHeight) {
		// For example, a 360-wide target of a 16:9 source gives 360 * 9 / 16 = 202.
		return target * originalHeight / orginalWidth;
	}

	public static int getScreenWidth(Context cxt) {
		return cxt.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context cxt) {
		return cxt.getResources().getDisplayMetrics().heightPixels;
	}

	// Scale Bitmap
	public static Bitmap scaleBitmap(Bitmap bitmap, double newWidth, double newHeight) {
		float width = bitmap.getWidth();
		float height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// For example, a 200 by 100 bitmap resized to 100 by 100 gets factors 0.5 and 1.0.
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		matrix.postScale(scaleWidth, scaleHeight);
		return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
	}

	public static Bitmap captureView(View view) {
		// The whole root view is captured, not just the given view, and its drawing cache stays
		// enabled afterwards.
		View v = view.getRootView();
		v.setDrawingCacheEnabled(true);
		v.buildDrawingCache();
		return v.getDrawingCache();
	}

	public static int getActionBarHeight(Context cxt) {
		TypedValue tv = new TypedValue();
		if (cxt.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
			int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, cxt.getResources()
					.getDisplayMetrics());
			return actionBarHeight;
		}
		return 0;
	}

	// 0:代表截去上边
	// 其他:代表截去下边
	public static Bitmap cropBitmap(Bitmap bmp, int px, int upOrDown) {
		int WIDTH = bmp.getWidth();
		int HEIGHT = bmp.getHeight();
		Bitmap newBmp = null;
		Matrix matrix = new Matrix();

		if (upOrDown == 0) {
			// px must be at least 0 and less than the height; for a bitmap 1000 pixels high and px
			// 100, both cases keep 900 rows.
			newBmp = Bitmap.createBitmap(bmp, 0, px, WIDTH, HEIGHT - px, matrix, true);
			return newBmp;
		} else {
			newBmp = Bitmap.createBitmap(bmp, 0, 0, WIDTH, HEIGHT - px, matrix, true);
			return newBmp;
		}
	}
	
	public static int getScreenType(Context ctx){
		int screenType = 2;
		int screenHeight = getScreenHeight(ctx);
		// Heights of 800 pixels or less give 2, and anything taller gives 3.
		if(screenHeight < 801){
			screenType = 2;
		}else{
			screenType = 3;
		}
		return screenType;
	}
}
