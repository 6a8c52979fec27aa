/*
 * Shows or hides SettingActivity's new-version hint from an update check: codes 0 and 7 show the
 * tip and the version prefixed with V, so "2.1" becomes "V2.1"; any other code hides the tip and
 * clears the text.
 */
package com.belvatro.wain.LEGA.profile;

import android.view.View;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateVersionListener implements UmengUpdateListener {
    final SettingActivity activity;

    UpdateVersionListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
            case 0:
            case 7:
                String newVersion = updateInfo.version;
                activity.newVersionTipTv.setVisibility(View.VISIBLE);
                activity.newVersionTv.setText("V" + newVersion);
                break;
            default:
                activity.newVersionTipTv.setVisibility(View.GONE);
                activity.newVersionTv.setText("");
                break;
        }
    }
}
