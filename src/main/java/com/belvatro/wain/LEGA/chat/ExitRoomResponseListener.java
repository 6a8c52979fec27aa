/*
 * Handles the reply to leaving a chat room by only logging its ReturnCode under the activity's
 * tag.
 */
package com.belvatro.wain.LEGA.chat;

import com.android.volley.Response;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class ExitRoomResponseListener implements Response.Listener<ReturnModel> {
    final ChatMainActivity activity;

    ExitRoomResponseListener(ChatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ReturnModel response) {
        handleExitRoom(response);
    }

    public void handleExitRoom(ReturnModel result) {
        // A null reply is dropped without a log line.
        if (null == result) {
            return;
        }
        ToastUtils.log(ChatMainActivity.TAG, "requestGoOutRoom:GoOutRoom:" + result.ReturnCode);
    }
}
