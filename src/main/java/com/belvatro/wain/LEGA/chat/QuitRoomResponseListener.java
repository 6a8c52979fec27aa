/*
 * Handles the server reply to quitRoom. On success, a user id of 0 means the current user left, so
 * dissolveRoom deletes the local room and closes the screen. Any other id is removed from the
 * local member store through removeMembers, which then reloads the grid. A failure code shows the
 * server message, and a null reply is only logged.
 */
package com.belvatro.wain.LEGA.chat;

import com.android.volley.Response;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

class QuitRoomResponseListener implements Response.Listener {
    final RoomMembersActivity activity;
    private final int userId;
    private final String roomId;

    QuitRoomResponseListener(RoomMembersActivity roomMembersActivity, int quitUserId, String roomId) {
        this.activity = roomMembersActivity;
        this.userId = quitUserId;
        this.roomId = roomId;
    }

    public void onResponse(Object obj) {
        onQuitRoom((ReturnModel) obj);
    }

    public void onQuitRoom(ReturnModel model) {
        ToastUtils.log(RoomMembersActivity.TAG, "exitRoom result:" + model);
        if (model != null) {
            if (model.ReturnCode == 0) {
                if (this.userId == 0) {
                    this.activity.dissolveRoom(this.roomId);
                } else {
                    List<Integer> removedIds = new ArrayList<>();
                    removedIds.add(this.userId);
                    this.activity.removeMembers(this.roomId, removedIds);
                }
            } else {
                ToastUtils.showShort(this.activity.activity, model.Message);
            }
        }
    }
}
