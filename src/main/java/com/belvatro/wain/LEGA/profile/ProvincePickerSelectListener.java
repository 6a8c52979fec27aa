/*
 * On each change of the province wheel, reads cityPicker's position and text into provinceIndex
 * and province, shows the name, and clears the chosen city and its label.
 */
package com.belvatro.wain.LEGA.profile;

import android.widget.TextView;

import com.belvatro.wain.LEGA.widgets.WheelPickerView;

class ProvincePickerSelectListener implements WheelPickerView.OnPickNumChangeListener {
    final PersonalSettingActivity activity;
    private final TextView textView;

    ProvincePickerSelectListener(PersonalSettingActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onPickNumChanged(int pickNum) {
        // pickNum is not read; the picker's own position is the source.
        activity.provinceIndex = activity.cityPicker.getPosition();
        activity.province = activity.cityPicker.getString();
        textView.setText(activity.province);
        // A new province invalidates the chosen city
        activity.cityIndex = 0;
        activity.city = "";
        activity.cityText.setText(activity.city);
    }
}
