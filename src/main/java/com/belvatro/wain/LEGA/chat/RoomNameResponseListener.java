/*
 * Handles the server reply to updateRoomInfo. Only a zero return code acts: the name label changes
 * at once, and updateRoomName then writes the new name into the locally stored room. Failures and
 * null replies are logged but show nothing to the user.
 */
package com.belvatro.wain.LEGA.chat;

import com.android.volley.Response;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class RoomNameResponseListener implements Response.Listener {
    final RoomMembersActivity activity;
    private final String roomName;
    private final String roomId;

    RoomNameResponseListener(RoomMembersActivity roomMembersActivity, String roomName, String roomId) {
        this.activity = roomMembersActivity;
        this.roomName = roomName;
        this.roomId = roomId;
    }

    public void onResponse(Object obj) {
        onRoomNameUpdated((ReturnModel) obj);
    }

    public void onRoomNameUpdated(ReturnModel model) {

        ToastUtils.log(RoomMembersActivity.TAG, "updateRoomName result:" + model);
        if (model != null) {

            if (model.ReturnCode == 0) {
                this.activity.roomNameText.setText(this.roomName);
                this.activity.updateRoomName(this.roomId, this.roomName);
            }

        }

    }
}
