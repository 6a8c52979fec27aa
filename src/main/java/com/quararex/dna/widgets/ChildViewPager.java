/*
 * Takes every touch away from its children and keeps its ancestors from intercepting, so a drag
 * moves the pages and not an outer scroller. A finger lifted within the system touch slop of where
 * it went down counts as a tap, which still reaches the pager and then fires the listener.
 */
package com.quararex.dna.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A pager placed inside another scrolling view: it keeps the touches for
 * itself and reports a tap that did not move as a single touch.
 */
public class ChildViewPager extends ViewPager {
	private float downX;
	private float downY;
	private final int touchSlop;
	private OnSingleTouchListener onSingleTouchListener;

	public ChildViewPager(Context context) {
		this(context, null);
	}

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning true sends every event to onTouchEvent below, so child views never receive
		// touches.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			// Asked again on each move, so the parent stays blocked for the whole gesture.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_UP:
			// Both axes must stay under the slop: with a slop of 8 px, a lift 5 px right and 3 px
			// down is a tap, while 9 px right is not.
			if (Math.abs(ev.getX() - downX) < touchSlop
					&& Math.abs(ev.getY() - downY) < touchSlop) {
				// The pager still gets the up event, so its drag state ends before the listener
				// runs.
				super.onTouchEvent(ev);
				if (onSingleTouchListener != null) {
					onSingleTouchListener.onSingleTouch();
				}
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	public void setOnSingleTouchListener(OnSingleTouchListener listener) {
		this.onSingleTouchListener = listener;
	}

	public interface OnSingleTouchListener {
		void onSingleTouch();
	}
}
