/*
 * Acts on the Umeng update check result for SettingActivity by status code: codes 0, 2 and 7 open
 * Umeng's update dialog, 1 and 3 only show a toast, and all other codes do nothing.
 */
package com.belvatro.wain.LEGA.profile;

import com.belvatro.wain.LEGA.R;
import com.quararex.dna.utils.ToastUtils;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateCheckListener implements UmengUpdateListener {
    final SettingActivity activity;

    UpdateCheckListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
            case 0:
                // When UmengUpdateAgent.isIgnore returns true for this update, forceUpdate is
                // called before the dialog opens.
                if (UmengUpdateAgent.isIgnore(activity.activity, updateInfo)) {
                    UmengUpdateAgent.forceUpdate(activity.activity);
                }
                UmengUpdateAgent.showUpdateDialog(activity.activity, updateInfo);
                break;
            case 1:
                ToastUtils.showShort(activity.activity, activity.activity.getString(R.string.no_update_label));
                break;
            case 2:
                UmengUpdateAgent.showUpdateDialog(activity.activity, updateInfo);
                // Code 2 shows the dialog and also the no-wifi toast.
                ToastUtils.showShort(activity.activity, activity.activity.getString(R.string.no_wifi_connect_label));
                break;
            case 3:
                ToastUtils.showShort(activity.activity, activity.activity.getString(R.string.no_network_fail_label));
                break;
            // Case 7 sits after default but still matches, since the order of labels in a switch
            // does not affect which one is chosen.
            case 4:
            case 5:
            case 6:
            default:
                break;
            case 7:
                UmengUpdateAgent.showUpdateDialog(activity.activity, updateInfo);
                break;
        }
    }
}
