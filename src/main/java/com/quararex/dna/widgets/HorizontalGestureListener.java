/*
 * Gesture callbacks for a HorizontalListView. Down and fling go to the list's own handlers, and
 * scrolling adds to its nextX offset. Taps and long presses are mapped to the child under the
 * finger and reported to the list's item listeners.
 */
package com.quararex.dna.widgets;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {
	final HorizontalListView owner;
	
	HorizontalGestureListener(HorizontalListView outer){
		owner = outer;
	}
	@Override
	public boolean onDown(MotionEvent e) {
		return owner.onDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return owner.onFling(e1,e2,velocityX,velocityY);
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		synchronized(owner){
			// Written under the list's lock, the same lock HorizontalDataObserver takes.
			owner.nextX += (int) distanceX;
		}
		owner.requestLayout();
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		for (int i = 0; i < owner.getChildCount(); i++) {
			View child = owner.getChildAt(i);
			if (isPointInView(e, child)) {
				if (owner.onItemClickListener != null) {
					// The child index is offset by leftViewIndex + 1, so leftViewIndex 4 with the
					// third child (i 2) gives position 7, which is also the position passed to
					// getItemId.
					owner.onItemClickListener.onItemClick(owner, child, owner.leftViewIndex +1 + i,
							owner.adapter.getItemId(owner.leftViewIndex +1 + i));
				}
				if (owner.onItemSelectedListener != null) {
					owner.onItemSelectedListener.onItemSelected(owner, child, owner.leftViewIndex +1 + i,
							owner.adapter.getItemId(owner.leftViewIndex +1 + i));
				}
				// Only the first child containing the point is reported, and the tap counts as
				// handled even when no child contains it.
				break;
			}
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		int childcount = owner.getChildCount();
		for (int i = 0; i < childcount; i++) {
			View child = owner.getChildAt(i);
			if (isPointInView(e, child)) {
				if (owner.onItemLongClickListener != null) {
					owner.onItemLongClickListener.onItemLongClick(owner, child, owner.leftViewIndex +1 + i,
							owner.adapter.getItemId(i +(owner.leftViewIndex +1)));
				}
				break;
			}
		}

	}

	// Checks whether the raw touch point lies within the child's on-screen bounds
	private boolean isPointInView(MotionEvent e, View child) {
		Rect viewRect = new Rect();
		int[] childPosition = new int[2];
		child.getLocationOnScreen(childPosition);
		int left = childPosition[0];
		int right = left + child.getWidth();
		int top = childPosition[1];
		int bottom = top + child.getHeight();
		viewRect.set(left, top, right, bottom);
		// Raw coordinates are screen-based, which matches getLocationOnScreen, so scroll and
		// parent offsets need no correction.
		return viewRect.contains((int) e.getRawX(), (int) e.getRawY());
	}

}
