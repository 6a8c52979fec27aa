/*
 * Holds one chat message as a record that can be serialized, cloned and sorted. Its fields are
 * public and the getters and setters only read or assign them, so both routes reach the same
 * value. Sorting messages goes through compareTo, which orders by the CreateDate string, with the
 * larger string first.
 */
package com.belvatro.wain.LEGA.chat.model;

import a.a.a.a.a.a_2;
import a.a.a.a.a.e;
import a.a.a.a.a.f;

import com.quararex.dna.model.BaseData;

import java.io.Serializable;

@e(a = "tb_sns_chatmessage")
public class ChatMessage extends BaseData implements Serializable, Cloneable, Comparable<ChatMessage> {
    @a_2(a = "_id")
    public long uid;

    /**
     * Changing this fixed value makes instances serialized under the old value fail to deserialize
     * with InvalidClassException.
     */
    @f
    private static final long serialVersionUID = -3413555826782022517L;
    public long Id;
    public String GUID;
    public String RoomId;
    public int UserId;
    public int ChatMessageTypeCode;
    public int Scope;
    public String JsonContent; // 输入内容
    public String CreateDate;
    public int IsDelete;

    @f
    public ChatMessageEntry entry;

    @f
    public String RoomName; // 聊天室信息变更消息带的名称
    @f
    public String RoomLogo;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getId() {
        return Id;
    }

    public void setId(long id) {
        Id = id;
    }

    public String getGUID() {
        return GUID;
    }

    public void setGUID(String GUID) {
        this.GUID = GUID;
    }

    public String getRoomId() {
        return RoomId;
    }

    public void setRoomId(String roomId) {
        RoomId = roomId;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int userId) {
        UserId = userId;
    }

    public int getChatMessageTypeCode() {
        return ChatMessageTypeCode;
    }

    public void setChatMessageTypeCode(int chatMessageTypeCode) {
        ChatMessageTypeCode = chatMessageTypeCode;
    }

    public int getScope() {
        return Scope;
    }

    public void setScope(int scope) {
        Scope = scope;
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


    public String getJsonContent() {
        return JsonContent;
    }

    public void setJsonContent(String jsonContent) {
        JsonContent = jsonContent;
    }

    public ChatMessageEntry getEntry() {
        return entry;
    }

    public void setEntry(ChatMessageEntry entry) {
        this.entry = entry;
    }

    /**
     * 聊天列表内容，根据时间来排序
     */
    @Override
    public int compareTo(ChatMessage another) {
        // Stays 0 when another or either CreateDate is null, so such pairs count as equal and a
        // stable sort keeps them in input order.
        int result = 0;

        if (another != null && this.CreateDate != null && another.CreateDate != null) {
            // The operands are swapped to sort descending. With this "b" and another "a",
            // "a".compareTo("b") is negative, so "b" comes first. The comparison is by character,
            // so it follows time only when every CreateDate uses the same fixed-width format.
            result = another.CreateDate.compareTo(this.CreateDate);
        }

        return result;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
