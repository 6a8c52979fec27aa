/*
 * Dismiss callback registered on DismissListView's delete popup, holding a reference to that list.
 */
package com.quararex.dna.widgets;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
	final DismissListView owner;
	PopupDismissListener(DismissListView outer) {
		owner = outer;
	}
	@Override
	public void onDismiss() {
	}
}
