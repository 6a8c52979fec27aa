/*
 * When the wheel picker hides, dismisses provincePopup without touching city or cityIndex.
 */
package com.belvatro.wain.LEGA.profile;

import com.belvatro.wain.LEGA.widgets.WheelPickerView;

class CityPickerDismissListener implements WheelPickerView.OnHideListener {
    final PersonalSettingActivity activity;

    CityPickerDismissListener(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHide() {
        if (activity.provincePopup != null) {
            activity.provincePopup.dismiss();
        }
    }
}
