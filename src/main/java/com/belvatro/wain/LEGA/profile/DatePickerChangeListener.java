/*
 * Keeps the birthday field in step with the date wheel as it turns: the passed Date is not used;
 * instead the picker's getDateString() becomes the activity's birthday and the TextView's text.
 */
package com.belvatro.wain.LEGA.profile;

import android.widget.TextView;

import com.belvatro.wain.LEGA.widgets.BirthdayPicker;

import java.util.Date;

class DatePickerChangeListener implements BirthdayPicker.OnDateChangedListener {
    final PersonalSettingActivity activity;
    private final TextView textView;

    DatePickerChangeListener(PersonalSettingActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onDateChanged(Date newDate) {
        activity.birthday = activity.datePicker.getDateString();
        textView.setText(activity.birthday);
    }
}
