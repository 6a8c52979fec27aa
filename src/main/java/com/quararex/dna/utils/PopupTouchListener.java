/*
 * Closes the popup on any touch delivered to its root view, dismissing at once in fromBottom mode
 * or sliding the content out otherwise; returning false leaves the event unconsumed.
 */
package com.quararex.dna.utils;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
	private final View view;
	private final boolean dismissPopup;
	private final Context context;

	PopupTouchListener(final boolean dismissPopup,
			final Context context, final View view) {
		
		this.dismissPopup = dismissPopup;
		this.context = context;
		this.view = view;
		
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (dismissPopup) {
			PopupHelper.dismiss();
		} else {
			PopupHelper.animateOut(context, view);
		}
		return false;
	}
};
