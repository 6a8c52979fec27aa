/*
 * Handles the room info reply in the chat screen and drives room setup: it stores the room, parses
 * its JSON content for the title, replaces the member list and map, then enters the room, clears
 * its unread count and requests messages.
 */
package com.belvatro.wain.LEGA.chat;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.chat.dao.ChatDataTask;
import com.belvatro.wain.LEGA.chat.model.ChatRoomEntry;
import com.belvatro.wain.LEGA.chat.model.RoomInfoModel;
import com.quararex.dna.utils.ToastUtils;

class RoomInfoResponseListener implements Response.Listener<RoomInfoModel> {
    final ChatMainActivity activity;

    RoomInfoResponseListener(ChatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(RoomInfoModel response) {
        handleRoomInfo(response);
    }

    public void handleRoomInfo(RoomInfoModel result) {
        ToastUtils.log("MyTest", "send result:" + result);
        if (result == null || result.ReturnCode != 0) {
            return;
        }

        activity.room = result.ReturnObject;
        if (activity.room != null) {
            try {
                // JSON parse errors are printed and do not stop the setup below.
                activity.roomEntry = activity.gson.fromJson(activity.room.JsonContent, ChatRoomEntry.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (activity.roomEntry != null) {
                activity.titleView.setText(activity.roomEntry.RoomName);
            }

            // Cleared and refilled before buildMemberMap, so the map is built from this room's
            // members only.
            activity.roomMembers.clear();
            activity.roomMembers.addAll(activity.room.ChatRoomMembers);

            // The room save, unread reset and message request below all run only after room and
            // members are in place.
            activity.buildMemberMap();
            //保存房间和成员，进入房间
            activity.requestRoomInfo(activity.room);
            //将该房间的消息清零
            activity.clearUnreadCount(activity.room);

            //请求消息并绑定
            activity.requestMessages(ChatDataTask.MSG_PAGE_ALT);
        }
    }
}
