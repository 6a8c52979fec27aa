/*
 * Reports the picker's full date to an OnDateChangedListener on each month wheel change; the date
 * is rebuilt from all three wheels through getDate, and newValue is ignored.
 */
package com.belvatro.wain.LEGA.widgets;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class MonthChangeListener implements OnWheelChangedListener {
	final BirthdayPicker picker;
	private final BirthdayPicker.OnDateChangedListener listener;

	MonthChangeListener(BirthdayPicker picker, BirthdayPicker.OnDateChangedListener listener) {
		this.picker = picker;
		this.listener = listener;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		listener.onDateChanged(this.picker.getDate());
	}
}
