/*
 * Handles the reply to adding friends to a chat room: it closes the loading dialog and, on
 * success, hands the returned members to the activity.
 */
package com.belvatro.wain.LEGA.chat;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.chat.model.ChatRoomMember;
import com.belvatro.wain.LEGA.chat.model.RoomMemberInfoModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;

class JoinChatRoomResponseListener implements Response.Listener<RoomMemberInfoModel> {
    final JoinFriendActivity activity;

    JoinChatRoomResponseListener(JoinFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(RoomMemberInfoModel response) {
        handleJoinRoomResult(response);
    }

    //处理加入聊天室的结果
    public void handleJoinRoomResult(RoomMemberInfoModel result) {
        // Closed before the checks so a null or failed reply does not leave the dialog showing.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        ToastUtils.log("MyTest", "joinChatRoom result:" + result);
        if (result == null || result.ReturnCode != 0) {
            return;
        }

        List<ChatRoomMember> members = result.ReturnObject;
        // A null or empty member list adds nothing.
        if (members != null && members.size() > 0) {
            activity.addMembers(members);
        }
    }
}
