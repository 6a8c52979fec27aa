/*
 * When the popup closes, it resets the activity window's alpha to fully opaque, undoing the 0.6
 * dimming that showPopup applies. It does nothing unless dimming was requested and the context is
 * an Activity.
 */
package com.quararex.dna.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.PopupWindow;

class DismissRestoreListener implements PopupWindow.OnDismissListener {
	private final boolean	dimOnShow;
	private final Context	context;

	DismissRestoreListener(boolean dim, Context ctx) {
		dimOnShow = dim;
		context = ctx;
	}

	@Override
	public void onDismiss() {
		if (dimOnShow && context instanceof Activity) {
			WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
			lp.alpha = 1;
			((Activity) context).getWindow().setAttributes(lp);
		}

	}
}
