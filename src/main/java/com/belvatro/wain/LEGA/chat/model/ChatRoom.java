package com.belvatro.wain.LEGA.chat.model;

import a.a.a.a.a.a_2;
import a.a.a.a.a.e;
import a.a.a.a.a.f;
import a.a.a.b.a.b;

import com.quararex.dna.model.BaseData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Equality and hashing use RoomId only, so RoomId must be set before a room goes into a set or a
 * map.
 */
@e(a = "tb_sns_chatroom")
public class ChatRoom extends BaseData implements Serializable, Cloneable, Comparable<ChatRoom> {
    @a_2(a = "_id")
    public long uid;

    /**
     * Changing this value stops earlier serialized rooms from being deserialized.
     */
    @f
    private static final long serialVersionUID = -4552125798309643408L;

    public String RoomId;
    public int RoomTypeCode;
    public int CreaterUserId;
    public int LastChatUserId;
    public String JsonContent;
    public String LastChatDate;
    public String CreateDate;
    public int IsDelete;


    @f
    public ChatRoomEntry entry;

    public int Count;

    /**
     * 群成员
     */
    @f
    public List<ChatRoomMember> ChatRoomMembers;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getRoomId() {
        return RoomId;
    }

    public void setRoomId(String roomId) {
        RoomId = roomId;
    }

    public int getRoomTypeCode() {
        return RoomTypeCode;
    }

    public void setRoomTypeCode(int roomTypeCode) {
        RoomTypeCode = roomTypeCode;
    }

    public String getLastChatDate() {
        return LastChatDate;
    }

    public void setLastChatDate(String lastChatDate) {
        LastChatDate = lastChatDate;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public int getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(int isDelete) {
        IsDelete = isDelete;
    }

    public int getCreaterUserId() {
        return CreaterUserId;
    }

    public void setCreaterUserId(int createrUserId) {
        CreaterUserId = createrUserId;
    }

    public int getLastChatUserId() {
        return LastChatUserId;
    }

    public void setLastChatUserId(int lastChatUserId) {
        LastChatUserId = lastChatUserId;
    }

    public String getJsonContent() {
        return JsonContent;
    }

    public void setJsonContent(String jsonContent) {
        JsonContent = jsonContent;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }


    public ChatRoomEntry getEntry() {
        return entry;
    }

    public void setEntry(ChatRoomEntry entry) {
        this.entry = entry;
    }


    public List<ChatRoomMember> getMembers() {
        return ChatRoomMembers;
    }

    public void setMembers(List<ChatRoomMember> members) {
        this.ChatRoomMembers = members;
    }

    /**
     * Copies only the listed columns; uid, Count, entry and ChatRoomMembers keep their default
     * values.
     */
    public static ChatRoom getChatRoomFromDbModel(b dbModel) {
        ChatRoom chatRoom = new ChatRoom();
        chatRoom.RoomId = dbModel.b("RoomId");
        chatRoom.RoomTypeCode = dbModel.c("RoomTypeCode");
        chatRoom.LastChatDate = dbModel.b("LastChatDate");
        chatRoom.CreateDate = dbModel.b("CreateDate");
        chatRoom.IsDelete = dbModel.c("IsDelete");
        chatRoom.CreaterUserId = dbModel.c("CreaterUserId");
        chatRoom.LastChatUserId = dbModel.c("LastChatUserId");
        chatRoom.JsonContent = dbModel.b("JsonContent");
        return chatRoom;
    }

    public boolean equals(Object obj) {
        ChatRoom o = (ChatRoom) obj;
        if (o != null) {
            // Two rooms are equal when their RoomId strings match, whatever their other fields
            // hold.
            return o.RoomId.equals(this.RoomId);
        }

        return super.equals(obj);
    }

    public int hashCode() {
        return this.RoomId.hashCode();
    }

    /**
     * 聊天列表内容，根据时间来排序
     */
    @Override
    public int compareTo(ChatRoom another) {
        // Stays -1 when another is null, so this room sorts before it.
        int result = -1;

        if (another != null && this.LastChatDate != null) {
            // When both rooms have a LastChatDate, the greater date comes first. A room with a
            // date sorts after one without.
            result = another.LastChatDate == null ? 1 : another.LastChatDate.compareTo(this.LastChatDate);
        } else if (another != null && another.LastChatDate == null) {
            // When neither room has a date, RoomId decides in ascending order, so rooms without a
            // date lead the list.
            result = this.RoomId.compareTo(another.RoomId);
        }

        return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // entry stays shared between the copy and the original.
        ChatRoom cloneObj = (ChatRoom) super.clone();
        ChatRoom temp = this;
        if (temp.ChatRoomMembers != null) {
            // The copy gets its own list but holds the same member objects. The list must be an
            // ArrayList, or this cast throws.
            cloneObj.ChatRoomMembers = (List) ((ArrayList) temp.ChatRoomMembers).clone();
        }
        return cloneObj;
    }
}
