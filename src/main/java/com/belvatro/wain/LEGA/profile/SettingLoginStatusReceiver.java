/*
 * Broadcast receiver built with a SettingActivity, keyed to the login-status-changed action that
 * AvatarUploadListener broadcasts after an avatar update.
 */
package com.belvatro.wain.LEGA.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SettingLoginStatusReceiver extends BroadcastReceiver {
    final SettingActivity activity;

    SettingLoginStatusReceiver(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        "com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED".equals(intent.getAction());
    }
}
