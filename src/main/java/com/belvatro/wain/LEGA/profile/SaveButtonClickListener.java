/*
 * Save button handler: hides the soft keyboard tied to the nickname field, then asks the activity
 * to save the user info.
 */
package com.belvatro.wain.LEGA.profile;

import android.view.View;

import com.belvatro.wain.LEGA.utils.KeyboardUtils;

class SaveButtonClickListener implements View.OnClickListener {
    final PersonalSettingActivity activity;

    SaveButtonClickListener(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(activity.activity, activity.nickNameEdit);
        activity.saveUserInfo();
    }
}
