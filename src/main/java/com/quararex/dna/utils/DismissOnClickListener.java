/*
 * Click handler for the popup's cancel button: when dismissPopup is true (popups shown fromBottom)
 * it dismisses the window at once; otherwise it plays the slide-out animation on the content view.
 */
package com.quararex.dna.utils;

import android.content.Context;
import android.view.View;

class DismissOnClickListener implements View.OnClickListener {
	private final boolean dismissPopup;
	private final Context context;
	private final View view;

	DismissOnClickListener(final boolean dismissPopup, final Context context,
			final View view) {

		this.dismissPopup = dismissPopup;
		this.context = context;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (dismissPopup) {
			PopupHelper.dismiss();
		} else {
			PopupHelper.animateOut(context, view);
		}
	}
};
