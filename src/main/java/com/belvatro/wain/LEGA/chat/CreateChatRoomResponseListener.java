/*
 * Handles the server reply to creating a chat room: it closes the loading dialog, then opens the
 * new room on success.
 */
package com.belvatro.wain.LEGA.chat;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.chat.model.RoomInfoModel;
import com.quararex.dna.utils.ToastUtils;

class CreateChatRoomResponseListener implements Response.Listener<RoomInfoModel> {
    final JoinFriendActivity activity;

    CreateChatRoomResponseListener(JoinFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(RoomInfoModel response) {
        handleCreateRoomResult(response);
    }

    public void handleCreateRoomResult(RoomInfoModel result) {
        // The dialog is closed before any check, so it also closes on null or failed replies.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        ToastUtils.log("MyTest", "createChatRoom result:" + result);
        if (result == null || result.ReturnCode != 0) {
            return;
        }

        // ReturnCode 0 counts as success; room is overwritten even when ReturnObject is null, and
        // then nothing opens.
        activity.room = result.ReturnObject;
        if (activity.room != null) {

            activity.openRoom(activity.room);
        }
    }
}
