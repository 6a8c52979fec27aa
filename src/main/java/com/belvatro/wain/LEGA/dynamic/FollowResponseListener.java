/*
 * Handles the result of a follow request from PersonalDynamicActivity. It dismisses the dialog and
 * shows the server message, and on return code 0 sets FriendStatusCode to 1 and refreshes the
 * attention buttons. A null response shows the generic unknown-error toast.
 */
package com.belvatro.wain.LEGA.dynamic;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class FollowResponseListener implements Response.Listener {
    final PersonalDynamicActivity activity;

    FollowResponseListener(PersonalDynamicActivity personaldynamicactivity) {
        super();
        activity = personaldynamicactivity;
    }

    @Override
    public void onResponse(Object response) {
        handleFollowResult((ReturnModel) response);
    }

    public void handleFollowResult(ReturnModel returnmodel) {
        // The dialog is dismissed without a null check, so it must exist before the request is
        // sent.
        activity.loadingDialog.dismiss();
        if (returnmodel != null) {
            ToastUtils.showShort(activity.activity, returnmodel.Message);
            if (returnmodel.ReturnCode == 0) {
                activity.userInfo.FriendStatusCode = 1;
                activity.updateAttentionButtons();
            }
        }
        else {
            ToastUtils.showShort(activity.activity, activity.activity.getString(R.string.unknow_error));
        }
    }
}
