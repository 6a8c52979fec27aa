/*
 * Forwards a click on the picker's finish button to the picker's finish listener, and does nothing
 * while none has been set.
 */
package com.belvatro.wain.LEGA.widgets;

import android.view.View;

class FinishBottomClickListener implements android.view.View.OnClickListener {
	final BirthdayPicker picker;

	FinishBottomClickListener(BirthdayPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onClick(View v) {
		if (picker.finishBottomListener != null) {
			picker.finishBottomListener.onFinish();
		}
	}
}
