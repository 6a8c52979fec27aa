/*
 * When the wheel hides, only cityPopup is dismissed; province and provinceIndex keep whatever the
 * select or confirm listener last stored.
 */
package com.belvatro.wain.LEGA.profile;

import com.belvatro.wain.LEGA.widgets.WheelPickerView;

class ProvincePickerDismissListener implements WheelPickerView.OnHideListener {
    final PersonalSettingActivity activity;

    ProvincePickerDismissListener(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHide() {
        if (activity.cityPopup != null) {
            activity.cityPopup.dismiss();
        }
    }
}
