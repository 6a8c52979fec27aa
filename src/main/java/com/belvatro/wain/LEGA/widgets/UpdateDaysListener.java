/*
 * On a change of the wheel it listens on, calls the picker's updateDays with the picker's own
 * three wheels, ignoring the old and new values.
 */
package com.belvatro.wain.LEGA.widgets;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class UpdateDaysListener implements OnWheelChangedListener {
	final BirthdayPicker picker;

	UpdateDaysListener(BirthdayPicker picker) {
		this.picker = picker;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		picker.updateDays(this.picker.yearWheel, this.picker.monthWheel, this.picker.dayWheel);
	}
}
