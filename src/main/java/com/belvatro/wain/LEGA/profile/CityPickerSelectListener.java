/*
 * On each change of the wheel, cityIndex and city are read from provincePicker and the TextView
 * shows the new name, so the choice is stored even without a confirm; the pickNum argument is not
 * read.
 */
package com.belvatro.wain.LEGA.profile;

import android.widget.TextView;

import com.belvatro.wain.LEGA.widgets.WheelPickerView;

class CityPickerSelectListener implements WheelPickerView.OnPickNumChangeListener {
    final PersonalSettingActivity activity;
    private final TextView textView;

    CityPickerSelectListener(PersonalSettingActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onPickNumChanged(int pickNum) {
        activity.cityIndex = activity.provincePicker.getPosition();
        activity.city = activity.provincePicker.getString();
        textView.setText(activity.city);
    }
}
