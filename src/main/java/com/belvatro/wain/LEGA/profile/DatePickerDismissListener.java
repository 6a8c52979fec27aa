/*
 * When the date wheel hides, only datePopup is dismissed; birthday keeps whatever value the change
 * or confirm listener last wrote.
 */
package com.belvatro.wain.LEGA.profile;

import com.belvatro.wain.LEGA.widgets.WheelPickerView;

class DatePickerDismissListener implements WheelPickerView.OnHideListener {
    final PersonalSettingActivity activity;

    DatePickerDismissListener(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHide() {
        if (activity.datePopup != null) {
            activity.datePopup.dismiss();
        }
    }
}
