/*
 * Gives MaskedImageView a mask the size of the view: an opaque black rounded rectangle with 5 dp
 * corners on a transparent bitmap.
 */
package com.quararex.dna.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * 圆角矩形图片(头像)
 */
public class RoundRectImageView extends MaskedImageView {

	private static final float RADIUS_DP = 5.0f;

	public RoundRectImageView(Context context) {
		super(context);
	}

	public RoundRectImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RoundRectImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public Bitmap createMask() {
		int width = getWidth();
		int height = getHeight();
		// Throws while the view has no size yet, because a bitmap with zero width or height is
		// rejected.
		Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(mask);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.BLACK);
		// Converts dp to pixels: a density of 2.0 gives a 10 px radius.
		float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
		canvas.drawRoundRect(new RectF(0.0f, 0.0f, width, height), radius, radius, paint);
		return mask;
	}
}
