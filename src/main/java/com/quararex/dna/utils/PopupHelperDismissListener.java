/*
 * Runs when the popup window closes and, for popups shown fromBottom (the dismissPopup flag)
 * inside an Activity, sets the activity window's alpha back to 1.0, undoing the 0.6 dimming
 * applied in PopupHelper.show.
 */
package com.quararex.dna.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupHelperDismissListener implements PopupWindow.OnDismissListener {
	private final boolean dismissPopup;
	private final Context context;

	PopupHelperDismissListener(final boolean dismissPopup,
			final Context context) {
		
		this.dismissPopup = dismissPopup;
		this.context = context;
	}

	@Override
	public void onDismiss() {
		if (dismissPopup && context instanceof Activity) {
			WindowManager.LayoutParams lp2 = ((Activity)context).getWindow().getAttributes();
	        lp2.alpha = 1.0f;
	        ((Activity)context).getWindow().setAttributes(lp2);
		}
	}
};
