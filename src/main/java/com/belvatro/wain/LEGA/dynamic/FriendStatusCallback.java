/*
 * Reacts to the result of a friend-status action for PersonalDynamicActivity: it toasts the server
 * message or a generic error, and on ReturnCode 0 raises the local FriendStatusCode by one and
 * redraws the attention buttons.
 */
package com.belvatro.wain.LEGA.dynamic;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.interaction.DynamicActions;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class FriendStatusCallback implements DynamicActions.ResultCallback {

    final PersonalDynamicActivity activity;

    FriendStatusCallback(PersonalDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ReturnModel returnModel) {

        if (returnModel != null) {

            ToastUtils.showShort(activity.activity, returnModel.Message);

            // The cached status is advanced locally by one rather than fetched again.
            if (returnModel.ReturnCode == 0) {

                // 更新本地信息
                activity.userInfo.FriendStatusCode++;

                // 刷新界面
                activity.updateAttentionButtons();
            }
        } else {
            ToastUtils.showShort(activity.activity, activity.activity.getString(R.string.unknow_error));
        }

    }
}
