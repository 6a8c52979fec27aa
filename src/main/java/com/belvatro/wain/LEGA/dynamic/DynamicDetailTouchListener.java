/*
 * Passes every touch on the view to the activity's gesture detector.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.MotionEvent;
import android.view.View;

class DynamicDetailTouchListener implements View.OnTouchListener {

    final DynamicDetailActivity activity;

    DynamicDetailTouchListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning the detector's result means a touch is consumed only when the detector handles it,
     * so other events still reach the view.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // horizontal swipes switch the sections, see DynamicDetailGestureListener
        return activity.gestureDetector.onTouchEvent(event);
    }
}
