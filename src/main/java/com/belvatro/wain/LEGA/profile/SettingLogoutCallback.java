/*
 * Logout callback for SettingActivity: success and failure both start MainActivity through
 * BuilderIntent and finish the settings screen, so the user leaves it either way; failure also
 * shows a short toast first.
 */
package com.belvatro.wain.LEGA.profile;

import android.widget.Toast;

import com.belvatro.wain.LEGA.MainActivity;
import com.quararex.dna.model.User;
import com.quararex.dna.utility.BuilderIntent;
import com.quararex.dna.utils.LoginUtils;

class SettingLogoutCallback implements LoginUtils.LogoutCallback {
    final SettingActivity activity;

    SettingLogoutCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLogoutSuccess(User user) {
        BuilderIntent intent = new BuilderIntent(activity.activity, MainActivity.class);
        intent.start();
        activity.activity.finish();
    }

    @Override
    public void onLogoutFailure() {
        // Failure does not keep the user on this screen; it falls through to the same navigation
        // as success.
        Toast.makeText(activity.activity, "注销失败", Toast.LENGTH_SHORT).show();
        BuilderIntent intent = new BuilderIntent(activity.activity, MainActivity.class);
        intent.start();
        activity.activity.finish();
    }
}
