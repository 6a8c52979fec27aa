/*
 * Exit button handler for the profile settings screen: logs the user out when the stored user info
 * has no user name, then hides the keyboard and closes the activity.
 */
package com.belvatro.wain.LEGA.profile;

import android.view.View;

import com.quararex.dna.model.User;
import com.belvatro.wain.LEGA.utils.KeyboardUtils;

class ExitButtonClickListener implements View.OnClickListener {
    final PersonalSettingActivity activity;

    ExitButtonClickListener(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        User.UserInfo info = User.getUserInfo(activity.activity);
        // A null user info skips the logout.
        if (info != null && (info.UserName == null || "".equals(info.UserName))) {
            // 用户名仍为空时返回, 不认为完成资料
            activity.logout();
        }
        KeyboardUtils.hideKeyboardInActivity(activity.activity);
        activity.activity.finish();
    }
}
