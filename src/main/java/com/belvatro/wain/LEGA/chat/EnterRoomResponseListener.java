/*
 * Handles the reply to entering a chat room by logging its ReturnCode; nothing else in the
 * activity changes.
 */
package com.belvatro.wain.LEGA.chat;

import com.android.volley.Response;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

//进入房间
class EnterRoomResponseListener implements Response.Listener<ReturnModel> {
    final ChatMainActivity activity;

    EnterRoomResponseListener(ChatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ReturnModel response) {
        handleEnterRoom(response);
    }

    public void handleEnterRoom(ReturnModel result) {
        // A null reply is dropped silently and nothing is logged.
        if (null == result) {
            return;
        }
        ToastUtils.log(ChatMainActivity.TAG, "requestIntoRoom:GoIntoRoom:" + result.ReturnCode);
    }
}
