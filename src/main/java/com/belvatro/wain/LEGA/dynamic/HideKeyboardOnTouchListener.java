/*
 * Hides the soft keyboard when a finger lifts off the watched view.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.MotionEvent;
import android.view.View;

import com.belvatro.wain.LEGA.utils.KeyboardUtils;

class HideKeyboardOnTouchListener implements View.OnTouchListener {

	final DynamicSendActivity activity;

	HideKeyboardOnTouchListener(DynamicSendActivity dynamicSendActivity) {
		this.activity = dynamicSendActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {// 1.手指抬起
			KeyboardUtils.hideKeyboardInActivity(activity.activity);
		}
		// Returning false leaves the event unconsumed, so the view still handles the touch as
		// usual.
		return false;
	}

}
