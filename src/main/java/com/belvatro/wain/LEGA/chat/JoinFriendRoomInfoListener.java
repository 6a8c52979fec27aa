/*
 * Handles a room info reply for JoinFriendActivity and opens the returned room on success; unlike
 * the create and join handlers it does not touch loadingDialog.
 */
package com.belvatro.wain.LEGA.chat;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.chat.model.RoomInfoModel;
import com.quararex.dna.utils.ToastUtils;

class JoinFriendRoomInfoListener implements Response.Listener<RoomInfoModel> {
    final JoinFriendActivity activity;

    JoinFriendRoomInfoListener(JoinFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(RoomInfoModel response) {
        handleJoinRoomInfo(response);
    }

    public void handleJoinRoomInfo(RoomInfoModel result) {
        ToastUtils.log("MyTest", "send result:" + result);
        if (result == null || result.ReturnCode != 0) {
            return;
        }

        // ReturnCode 0 is success; activity.room is replaced even with a null ReturnObject, in
        // which case nothing opens.
        activity.room = result.ReturnObject;
        if (activity.room != null) {

            activity.openRoom(activity.room);
        }
    }
}
