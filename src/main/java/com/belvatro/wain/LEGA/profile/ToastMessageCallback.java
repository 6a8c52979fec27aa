/*
 * Passes warnings from MaxLengthTextWatcher to the user as short toasts on the
 * PersonalSettingActivity, with no other state change.
 */
package com.belvatro.wain.LEGA.profile;

import com.belvatro.wain.LEGA.utils.MaxLengthTextWatcher;
import com.quararex.dna.utils.ToastUtils;

class ToastMessageCallback implements MaxLengthTextWatcher.WarningListener {
    final PersonalSettingActivity activity;

    ToastMessageCallback(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWarning(String warning) {
        ToastUtils.showShort(activity.activity, warning);
    }
}
