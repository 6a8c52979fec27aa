/*
 * Runs when the share popup closes and sets the host Activity window's alpha back to 1, undoing
 * the 0.6 dimming from ShareController.showPopup.
 */
package com.quararex.dna.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener{
	private final Context context;
    final ShareController owner;

    PopupDismissListener(ShareController shareController, Context context) {
        owner = shareController;
        this.context = context;
    }

    @Override
	public void onDismiss() {
    	// A non-Activity context has no window here, so nothing is restored.
    	if (context instanceof Activity) {
    		WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
    		lp.alpha = 1f;
    		((Activity) context).getWindow().setAttributes(lp);
    	}
	}
}
