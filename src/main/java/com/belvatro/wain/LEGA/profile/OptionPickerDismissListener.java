/*
 * When the gender wheel hides, only genderPopup is dismissed; genderCode and genderText keep their
 * last values.
 */
package com.belvatro.wain.LEGA.profile;

import com.belvatro.wain.LEGA.widgets.WheelPickerView;

class OptionPickerDismissListener implements WheelPickerView.OnHideListener {
    final PersonalSettingActivity activity;

    OptionPickerDismissListener(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHide() {
        if (activity.genderPopup != null) {
            activity.genderPopup.dismiss();
        }
    }
}
