/*
 * Gallery that takes over a child's touch stream only for a drag past the touch slop that is more
 * horizontal than vertical.
 */
package com.quararex.dna.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Gallery;

public class TouchSlopGallery extends Gallery {
	private int touchSlop ;
	private float downX, downY;
	
	public TouchSlopGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTouchSlop();
	}

	public TouchSlopGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTouchSlop();
	}

	public TouchSlopGallery(Context context) {
		super(context);
		initTouchSlop();
	}

	private void initTouchSlop() {
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getAction();
		final float x = ev.getX();
		final float y = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			downY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			final int xDiff = (int) (downX - x);
			int yDiff = (int) (downY - y);
			boolean verticalSlide = false;
			// The slop test makes xDiff nonzero before the division. Integer division gives 0
			// whenever |yDiff| < |xDiff|, so 15/20 = 0 intercepts while 25/20 = 1 does not.
			if(Math.abs(xDiff)>touchSlop && Math.abs(yDiff/xDiff)<1){
				verticalSlide = true;
			}
			if(verticalSlide){
				return true;
			}
		default:
			break;
		}
		return false;
	}
	
}
