/*
 * Confirm handler that sets the province: dismisses cityPopup, then reads cityPicker's position
 * and text into provinceIndex and province and shows the text in the TextView; the city fields are
 * not touched here.
 */
package com.belvatro.wain.LEGA.profile;

import android.widget.TextView;

import com.belvatro.wain.LEGA.widgets.WheelPickerView;

class ProvincePickerConfirmListener implements WheelPickerView.OnFinishListener {
    final PersonalSettingActivity activity;
    private final TextView textView;

    ProvincePickerConfirmListener(PersonalSettingActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onFinish() {
        if (activity.cityPopup != null) {
            activity.cityPopup.dismiss();
        }
        activity.provinceIndex = activity.cityPicker.getPosition();
        activity.province = activity.cityPicker.getString();
        textView.setText(activity.province);
    }
}
