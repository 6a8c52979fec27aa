/*
 * Confirm handler for the gender wheel: dismisses genderPopup, then stores genderPicker's position
 * as genderCode and its label as genderText and shows the label in the TextView.
 */
package com.belvatro.wain.LEGA.profile;

import android.widget.TextView;

import com.belvatro.wain.LEGA.widgets.WheelPickerView;

class OptionPickerConfirmListener implements WheelPickerView.OnFinishListener {
    final PersonalSettingActivity activity;
    private final TextView textView;

    OptionPickerConfirmListener(PersonalSettingActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onFinish() {
        if (activity.genderPopup != null) {
            activity.genderPopup.dismiss();
        }
        // genderCode is the wheel position and is kept apart from the gender field set by
        // GenderCheckedListener.
        activity.genderCode = activity.genderPicker.getPosition();
        activity.genderText = activity.genderPicker.getString();
        textView.setText(activity.genderText);
    }
}
