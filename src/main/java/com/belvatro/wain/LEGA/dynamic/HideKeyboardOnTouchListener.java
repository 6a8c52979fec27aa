package com.belvatro.wain.LEGA.dynamic;

import android.view.MotionEvent;
import android.view.View;

import com.quararex.dna.utils.KeyboardUtils;

class HideKeyboardOnTouchListener implements View.OnTouchListener {

	final DynamicSendActivity activity;

	HideKeyboardOnTouchListener(DynamicSendActivity dynamicSendActivity) {
		this.activity = dynamicSendActivity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {// 1.手指抬起
			KeyboardUtils.hideKeyboard(activity.activity);
		}
		return false;
	}

}
