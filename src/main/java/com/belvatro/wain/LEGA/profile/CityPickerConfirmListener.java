/*
 * Confirm handler for the city wheel: it dismisses provincePopup, then copies the position and
 * text of provincePicker into cityIndex and city and shows that text in the given TextView.
 */
package com.belvatro.wain.LEGA.profile;

import android.widget.TextView;

import com.belvatro.wain.LEGA.widgets.WheelPickerView;

class CityPickerConfirmListener implements WheelPickerView.OnFinishListener {
    final PersonalSettingActivity activity;
    private final TextView textView;

    CityPickerConfirmListener(PersonalSettingActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onFinish() {
        if (activity.provincePopup != null) {
            activity.provincePopup.dismiss();
        }
        activity.cityIndex = activity.provincePicker.getPosition();
        activity.city = activity.provincePicker.getString();
        textView.setText(activity.city);
    }
}
