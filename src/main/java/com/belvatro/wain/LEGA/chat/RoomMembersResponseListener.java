/*
 * Handles a room members reply in the chat screen: it replaces the member list and map, submits
 * the members, then either rebinds the message adapter in the room's group mode or requests
 * messages.
 */
package com.belvatro.wain.LEGA.chat;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.chat.dao.ChatDataTask;
import com.belvatro.wain.LEGA.chat.model.RoomMemberInfoModel;
import com.quararex.dna.utils.ToastUtils;

class RoomMembersResponseListener implements Response.Listener<RoomMemberInfoModel> {
    final ChatMainActivity activity;
    /**
     * True rebinds the adapter with the current messages; false requests a message page instead.
     */
    private final boolean bindRoomType;

    RoomMembersResponseListener(ChatMainActivity activity, boolean bindRoomType) {
        this.activity = activity;
        this.bindRoomType = bindRoomType;
    }

    @Override
    public void onResponse(RoomMemberInfoModel response) {
        handleRoomMembers(response);
    }

    public void handleRoomMembers(RoomMemberInfoModel result) {
        ToastUtils.log("MyTest", "send result:" + result);
        if (result == null || result.ReturnCode != 0) {
            return;
        }

        activity.roomMembers.clear();
        activity.roomMembers.addAll(result.ReturnObject);

        activity.buildMemberMap();

        // An empty reply still clears the member list and rebuilds the map, but skips both
        // branches.
        if (activity.roomMembers != null && activity.roomMembers.size() > 0) {
            activity.submitRoomUpdate(activity.roomMembers);

            if (bindRoomType) {
                //将成员和房间类型传给adapter并刷新
                activity.chatAdapter.updateData(activity.messages, activity.memberMap);
                // Reads activity.room, so a room must already be set when bindRoomType is true.
                final int roomTypeCode = activity.room.RoomTypeCode;
                activity.chatAdapter.setGroupMode(roomTypeCode);
                activity.chatAdapter.notifyDataSetChanged();
            } else {
                //请求消息并绑定
                activity.requestMessages(ChatDataTask.MSG_PAGE_ALT);
            }


        }

    }
}
