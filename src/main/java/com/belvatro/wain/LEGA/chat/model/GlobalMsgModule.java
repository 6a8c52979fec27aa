/*
 * Extends BaseModel with a ReturnObject of type BaseMsgModule, which groups per-key counts, room
 * messages and rooms.
 */
package com.belvatro.wain.LEGA.chat.model;

import com.quararex.dna.model.BaseData;
import com.quararex.dna.model.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GlobalMsgModule extends BaseModel {
    public BaseMsgModule ReturnObject;

    public class BaseMsgModule extends BaseData {
        public HashMap<String, Integer> ModuleMessageCount;
        public List<ChatMessage> RoomMessage;
        /**
         * Typed as a list of ChatRoom, not as the LatestMessageCount inner class below, even
         * though it shares that name.
         */
        public List<ChatRoom> LatestMessageCount;
    }

    public class LatestMessageCount extends BaseData {
        public ArrayList<ChatMsgCountInfoModel.ChatMsgCountInfo> ChatMessageCounts;
        public ArrayList<ChatRoom> NewRooms;
    }
}
