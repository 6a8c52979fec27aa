/*
 * Converts dp to rounded pixels by screen density: 10.3 dp at density 1.5 is 15.45, plus 0.5,
 * truncated to 15.
 */
package com.belvatro.wain.LEGA.utils;

import android.content.Context;

public class DensityUtils {

	public static int dpToPx(Context ctx, float dp) {
		float density = ctx.getResources().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	public static int dip2px(Context ctx, float dp) {
		return dpToPx(ctx, dp);
	}
}
