/*
 * Forwards a click on the picker's close button to the picker's hide listener, and does nothing
 * while none is set.
 */
package com.belvatro.wain.LEGA.widgets;

import android.view.View;

class HideBottomClickListener implements android.view.View.OnClickListener {
	final BirthdayPicker picker;

	HideBottomClickListener(BirthdayPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		if (picker.hideBottomListener != null) {
			picker.hideBottomListener.onHide();
		}
	}
}
