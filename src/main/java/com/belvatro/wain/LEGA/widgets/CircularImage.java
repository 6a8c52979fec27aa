/*
 * Image view whose mask is an anti-aliased black oval filling its bounds, so a square view shows a
 * circle and a 100×60 view an ellipse.
 */
package com.belvatro.wain.LEGA.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.quararex.dna.widgets.MaskedImageView;

/**
 * 圆形头像：用椭圆遮罩裁剪图片
 */
public class CircularImage extends MaskedImageView {

  public CircularImage(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public Bitmap createMask() {
    // Bitmap.createBitmap rejects a zero width or height, so the view must be laid out before the
    // mask is made.
    int width = getWidth();
    int height = getHeight();
    Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(mask);
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setColor(Color.BLACK);
    canvas.drawOval(new RectF(0.0F, 0.0F, width, height), paint);
    return mask;
  }
}
