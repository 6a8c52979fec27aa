/*
 * On every change of the gender wheel, copies its position into genderCode and its label into
 * genderText and updates the TextView, so the choice is recorded before any confirm; pickNum
 * itself is not read.
 */
package com.belvatro.wain.LEGA.profile;

import android.widget.TextView;

import com.belvatro.wain.LEGA.widgets.WheelPickerView;

class OptionPickerSelectListener implements WheelPickerView.OnPickNumChangeListener {
    final PersonalSettingActivity activity;
    private final TextView textView;

    OptionPickerSelectListener(PersonalSettingActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onPickNumChanged(int pickNum) {
        activity.genderCode = activity.genderPicker.getPosition();
        activity.genderText = activity.genderPicker.getString();
        textView.setText(activity.genderText);
    }
}
