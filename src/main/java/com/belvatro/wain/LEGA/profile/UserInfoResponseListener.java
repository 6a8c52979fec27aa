/*
 * Handles the user-info reply for PersonalSettingActivity: closes the loading dialog and, on
 * ReturnCode 0, takes the returned user as the activity's userInfo, saves it as JSON under
 * "user_info" and refills the form.
 */
package com.belvatro.wain.LEGA.profile;

import com.android.volley.Response;
import com.quararex.dna.model.User;

class UserInfoResponseListener implements Response.Listener<User> {
    final PersonalSettingActivity activity;

    UserInfoResponseListener(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(User response) {
        handleUserInfoResult(response);
    }

    public void handleUserInfoResult(User result) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        if (result != null && result.ReturnCode == 0) {
            activity.userInfo = result.ReturnObject;
            if (activity.userInfo != null) {
                activity.appConfig.putString3("user_info", User.toJsonString(activity.userInfo));
            }

            // fillUserInfo runs even when ReturnObject is null; a failed or null reply leaves the
            // form untouched and shows nothing.
            activity.fillUserInfo();
        }
    }
}
