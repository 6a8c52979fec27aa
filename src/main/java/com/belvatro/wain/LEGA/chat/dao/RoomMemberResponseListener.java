/*
 * Completes the member fetch started by fetchRoomMembers. A ReturnCode of 0 with a non-empty
 * member list is handed to saveRoomMembers.
 */
package com.belvatro.wain.LEGA.chat.dao;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.chat.model.ChatRoomMember;
import com.belvatro.wain.LEGA.chat.model.RoomMemberInfoModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;

class RoomMemberResponseListener implements Response.Listener{
    final GlobalChatListener listener;
    RoomMemberResponseListener(GlobalChatListener parent) {
        this.listener = parent;
    }

    @Override
    public void onResponse(Object response) {
        RoomMemberInfoModel result = (RoomMemberInfoModel)response;
        handleRoomMembers(result);
    }
    public void handleRoomMembers(RoomMemberInfoModel result) {
        ToastUtils.log("MyTest","send result:"+result);
        // Null results, non-zero codes and empty lists are dropped after logging. No retry is
        // scheduled, so members are fetched again only when another type 2 room message arrives.
        if(result!=null){
            if (result.ReturnCode==0) {
                if(result.ReturnObject!=null){
                    List<ChatRoomMember> members=result.ReturnObject;
                    if(members.size() >0){
                        listener.saveRoomMembers(members);
                    }
                }
            }
        }
    }
}
