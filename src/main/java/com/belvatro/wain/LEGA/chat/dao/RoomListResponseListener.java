/*
 * Completes the room fetch started by fetchRoomsByIds. A ReturnCode of 0 with a non-empty room
 * list is passed to applyRoomCounts.
 */
package com.belvatro.wain.LEGA.chat.dao;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.chat.model.ChatRoom;
import com.belvatro.wain.LEGA.chat.model.RoomListInfoModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;

class RoomListResponseListener implements Response.Listener{
    final GlobalChatListener listener;
    RoomListResponseListener(GlobalChatListener parent) {
        this.listener = parent;
    }

    @Override
    public void onResponse(Object response) {
        RoomListInfoModel result = (RoomListInfoModel)response;
        handleRoomList(result);
    }
    public void handleRoomList(RoomListInfoModel result) {
        ToastUtils.log("MyTest","send result:"+result);
        // On a null result, a non-zero code or an empty list nothing is called. pendingRooms then
        // keeps its entries, and they are requested again by the next mergeRoomUpdates.
        if(result!=null){
            if (result.ReturnCode==0) {
                ArrayList<ChatRoom> rooms = result.ReturnObject;
                if(rooms!=null&&rooms.size()>0){
                    listener.applyRoomCounts(rooms);
                }
            }
        }
    }
}
