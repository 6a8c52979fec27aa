/*
 * ScrollView that intercepts a child's touch stream only when its own logic would and the gesture
 * detector sees a mostly vertical scroll, which leaves horizontal drags to the children.
 */
package com.quararex.dna.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class GestureScrollView extends ScrollView {
	private GestureDetector gestureDetector;
	View.OnTouchListener touchListener;

	public GestureScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);

		gestureDetector = new GestureDetector(context, new ScrollGestureListener());

		setFadingEdgeLength(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
	}

	class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// For example, distanceY 12 against distanceX 5 allows the intercept, while 3 against
			// 8 does not.
			return Math.abs(distanceY) > Math.abs(distanceX);
		}
	}
}
