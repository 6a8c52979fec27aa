/*
 * Confirm handler for the birthday picker: dismisses datePopup, then stores datePicker's date
 * string as birthday and shows it in the TextView, the same update DatePickerChangeListener makes
 * on each change.
 */
package com.belvatro.wain.LEGA.profile;

import android.widget.TextView;

import com.belvatro.wain.LEGA.widgets.WheelPickerView;

class DatePickerConfirmListener implements WheelPickerView.OnFinishListener {
    final PersonalSettingActivity activity;
    private final TextView textView;

    DatePickerConfirmListener(PersonalSettingActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onFinish() {
        if (activity.datePopup != null) {
            activity.datePopup.dismiss();
        }
        activity.birthday = activity.datePicker.getDateString();
        textView.setText(activity.birthday);
    }
}
