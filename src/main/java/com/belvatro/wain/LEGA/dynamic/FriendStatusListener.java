/*
 * Handles the result of a DynamicActions request on PersonalDynamicActivity. It shows the server
 * message, and on return code 0 sets FriendStatusCode to 0 and refreshes the attention buttons.
 * Unlike the follow and unfollow listeners, it does not touch the loading dialog.
 */
package com.belvatro.wain.LEGA.dynamic;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.interaction.DynamicActions;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class FriendStatusListener implements DynamicActions.ResultCallback {
    final PersonalDynamicActivity activity;

    FriendStatusListener(PersonalDynamicActivity personaldynamicactivity) {
        super();
        activity = personaldynamicactivity;
    }

    @Override
    public void onResult(ReturnModel returnmodel) {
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
