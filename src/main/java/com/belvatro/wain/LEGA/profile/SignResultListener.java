/*
 * Handles the sign reply for PersonalScoreActivity: it closes the loading dialog, shows the
 * server's message, and on success stores the sign data and copies Score, SignKeepDays and
 * LastSignDate into the saved user info; it then refreshes the views.
 */
package com.belvatro.wain.LEGA.profile;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.quararex.dna.model.SignModel;
import com.quararex.dna.model.User;
import com.quararex.dna.utils.ToastUtils;

class SignResultListener implements Response.Listener<SignModel> {
    final PersonalScoreActivity activity;

    SignResultListener(PersonalScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(SignModel response) {
        handleSignResult(response);
    }

    public void handleSignResult(SignModel signResultInfo) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }

        if (signResultInfo != null) {
            // The server Message is shown whatever the ReturnCode, so failures reach the user
            // through the same toast.
            ToastUtils.showShort(activity.activity, signResultInfo.Message);

            if (signResultInfo.ReturnCode == 0
                    && signResultInfo.ReturnObject != null) {
                activity.signData = signResultInfo.ReturnObject;

                // The user info is fetched through User.getUserInfo, updated, then written back
                // through prefs as JSON under "user_info".
                User.UserInfo userInfo = User.getUserInfo(activity.activity);
                if (userInfo != null) {
                    userInfo.Score = signResultInfo.ReturnObject.CurrentScore;
                    userInfo.SignKeepDays = signResultInfo.ReturnObject.SignKeepDays;
                    userInfo.LastSignDate = signResultInfo.ReturnObject.LastSignDate;
                    activity.prefs.putString3("user_info", User.toJsonString(userInfo));
                }

            }
        } else {
            ToastUtils.showShort(activity.activity, activity.activity.getString(R.string.unknow_error));
        }

        // refreshViews runs even after a failure or a null reply, redrawing from whatever signData
        // currently holds.
        activity.refreshViews();
    }
}
