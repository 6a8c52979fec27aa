/*
 * Handles the result of an unfollow request from PersonalDynamicActivity. It shows the server
 * message, and on return code 0 sets FriendStatusCode to 0 and refreshes the attention buttons. A
 * null response shows the generic unknown-error toast.
 */
package com.belvatro.wain.LEGA.dynamic;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class UnfollowResponseListener implements Response.Listener {
    final PersonalDynamicActivity activity;

    UnfollowResponseListener(PersonalDynamicActivity personaldynamicactivity) {
        super();
        activity = personaldynamicactivity;
    }

    @Override
    public void onResponse(Object response) {
        handleUnfollowResult((ReturnModel) response);
    }

    public void handleUnfollowResult(ReturnModel returnmodel) {
        // No null check here, so the dialog must exist before the request is sent.
        activity.loadingDialog.dismiss();
        if (returnmodel != null) {
            ToastUtils.showShort(activity.activity, returnmodel.Message);
            if (returnmodel.ReturnCode == 0) {
                activity.userInfo.FriendStatusCode = 0;
                activity.updateAttentionButtons();
            }
        }
        else {
            ToastUtils.showShort(activity.activity, activity.activity.getString(R.string.unknow_error));
        }
    }
}
