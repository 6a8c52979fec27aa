/*
 * Image view that draws its drawable through an alpha mask that subclasses supply through
 * createMask. onDraw paints the drawable into an offscreen layer and then composites the mask over
 * it with DST_IN. This keeps drawable pixels only where the mask is opaque before the layer is
 * merged back onto the canvas.
 */
package com.quararex.dna.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class MaskedImageView extends ImageView {

	private Paint paint;
	private static final Xfermode maskXfermode;
	private Bitmap maskBitmap;
	static {
		maskXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
	}

	public MaskedImageView(Context context) {
		super(context);
	}

	public MaskedImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MaskedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable localDrawable = getDrawable();
		if (localDrawable != null){
		    try{
		        if (this.paint == null){
		            this.paint = new Paint();
		            this.paint.setFilterBitmap(false);
		            this.paint.setXfermode(MaskedImageView.maskXfermode);
		        }

		        // The separate layer confines DST_IN to the drawable, so whatever is already on
		        // the canvas beneath is not masked away.
		        int i = canvas.saveLayer(0.0F, 0.0F, getWidth(), getHeight(), null,
		        		Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
		        		| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
		        		| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		        // The drawable is stretched to the full view size.
		        localDrawable.setBounds(0, 0, getWidth(), getHeight());
		        localDrawable.draw(canvas);
		        // It's most efficient if we can reuse the mask bitmap
		        if (maskBitmap == null || maskBitmap.isRecycled()) {
		        	maskBitmap = createMask();
		        }
		        canvas.drawBitmap(maskBitmap, 0.0F, 0.0F, this.paint);
		        canvas.restoreToCount(i);
		    }
		    catch (Exception localException)
		    {
		        StringBuilder localStringBuilder = new StringBuilder()
		                .append("Attempting to draw with recycled bitmap. View ID = ");
		        System.out.println("localStringBuilder==" + localStringBuilder);
		    }
		}
	}

	public abstract Bitmap createMask();

}
