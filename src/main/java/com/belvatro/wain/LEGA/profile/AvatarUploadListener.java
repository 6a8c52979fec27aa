/*
 * Handles the server's reply to an avatar upload for PersonalSettingActivity: on success it stores
 * the returned image URL in the activity and in the saved user info, shows the new avatar and
 * broadcasts the login-status-changed action; otherwise it shows an error toast.
 */
package com.belvatro.wain.LEGA.profile;

import android.content.Intent;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.utils.FileNameUtils;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.model.User;
import com.quararex.dna.utils.ToastUtils;

class AvatarUploadListener implements Response.Listener<ReturnModel> {
    final PersonalSettingActivity activity;

    AvatarUploadListener(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ReturnModel response) {
        handleAvatarResult(response);
    }

    public void handleAvatarResult(ReturnModel result) {
        // The loading dialog is closed first so it goes away on success and failure alike.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        if (result != null && result.ReturnCode == 0) {
            try {
                // A ReturnObject that is not a String throws here and lands in the catch, which
                // shows the update-failed toast.
                String avatarUrl = (String) result.ReturnObject;

                activity.headImageUrl = avatarUrl;
                if (activity.userInfo != null) {
                    activity.userInfo.HeadImage = activity.headImageUrl;
                    // The updated user info is written back through appConfig as JSON under
                    // "user_info".
                    activity.appConfig.putString3("user_info", User.toJsonString(activity.userInfo));
                }

                activity.imageLoader2.displayImage(
                        FileNameUtils.addIndexSuffix(activity.headImageUrl, 2),
                        activity.avatarView, activity.imageOptions);

                ToastUtils.log(PersonalSettingActivity.TAG, "avatarUrl=" + avatarUrl);
                ToastUtils.showShort(activity.activity, activity.getResources().getString(R.string.head_img_update_success));

                activity.activity.sendBroadcast(new Intent("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED"));
            } catch (Exception e) {
                ToastUtils.showShort(activity.activity, activity.getResources().getString(R.string.head_img_update_fail));
            }
        } else {
            // A null reply or any non-zero ReturnCode gives the unknown-error toast and leaves
            // headImageUrl unchanged.
            ToastUtils.showShort(activity.activity, activity.activity.getResources().getString(R.string.unknow_error));
        }
    }
}
