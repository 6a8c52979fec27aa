/*
 * Lets horizontal flings on the detail screen move between its three list sections. A fling to the
 * right selects the previous section and a fling to the left selects the next one. The section
 * left behind is kept in currentSection and the adapter is told of the change. Every callback
 * returns false, so no event is reported as consumed.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.GestureDetector;
import android.view.MotionEvent;

class DynamicDetailGestureListener implements GestureDetector.OnGestureListener {

    final DynamicDetailActivity activity;

    DynamicDetailGestureListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Either event can be null, and then no switch happens.
        if (e1 == null || e2 == null) {
            return false;
        }

        // horizontal swipes move between the sections 0..2
        if (e2.getX() - e1.getX() > DynamicDetailActivity.DEFAULT_PIC_SIZE && Math.abs(velocityX) > 200) {
            if (activity.adapter != null) {
                // For example, a rightward fling in section 1 selects 0, while in section 0 it
                // gives -1, which fails the range check, so nothing changes.
                int position = activity.defaultSection - 1;
                if (position <= 2 && position >= 0) {
                    activity.currentSection = activity.defaultSection;
                    activity.defaultSection = position;
                    activity.adapter.onSectionChanged(activity.defaultSection, activity.currentSection);
                }
            }
        } else if (e1.getX() - e2.getX() > DynamicDetailActivity.DEFAULT_PIC_SIZE && Math.abs(velocityX) > 200) {
            if (activity.adapter != null) {
                // In section 2 this gives 3, which is out of range, so a leftward fling on the
                // last section is ignored.
                int position = activity.defaultSection + 1;
                if (position <= 2 && position >= 0) {
                    activity.currentSection = activity.defaultSection;
                    activity.defaultSection = position;
                    activity.adapter.onSectionChanged(activity.defaultSection, activity.currentSection);
                }
            }
        }

        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        return;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
