package com.belvatro.wain.LEGA.chat.model;

import a.a.a.a.a.a_2;
import a.a.a.a.a.e;
import a.a.a.a.a.f;

import com.quararex.dna.model.BaseData;

import java.io.Serializable;

/**
 * Unlike ChatRoom this class is not Comparable, so sorting members needs an explicit Comparator.
 */
@e(a = "tb_sns_chatroommember")
public class ChatRoomMember extends BaseData implements Serializable, Cloneable {
    @a_2(a = "_id")
    public long uid;

    /**
     * Changing this value stops earlier serialized members from being deserialized.
     */
    @f
    private static final long serialVersionUID = 7136037748291158704L;

    /**
     * This Id is an int, while ChatMessage.Id is a long. uid is a separate field.
     */
    public int Id;
    public String RoomId;
    public int UserId;
    public String JoinDate;
    public String CreateDate;
    /**
     * This is a long, matching ChatMessage.Id. Narrowing it to int would cut off large message
     * ids.
     */
    public long LastMessageId; // 最后消息ID

    public int Job;
    public int Role;
    public int IsAllowChat;
    public int IsTop; 
    public int IsDelete;
    public int NoticeType;
    public String JsonContent; // 输入内容

    @f
    public ChatRoomMemberEntry entry;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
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

    public String getJoinDate() {
        return JoinDate;
    }

    public void setJoinDate(String joinDate) {
        JoinDate = joinDate;
    }

    public long getLastMessageId() {
        return LastMessageId;
    }

    public void setLastMessageId(long lastMessageId) {
        LastMessageId = lastMessageId;
    }

    public int getIsAllowChat() {
        return IsAllowChat;
    }

    public void setIsAllowChat(int isAllowChat) {
        IsAllowChat = isAllowChat;
    }

    public int getIsDelete() {
        return IsDelete;
    }

    public void setIsDelete(int isDelete) {
        IsDelete = isDelete;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }


    public int getJob() {
        return Job;
    }

    public void setJob(int job) {
        Job = job;
    }

    public int getRole() {
        return Role;
    }

    public void setRole(int role) {
        Role = role;
    }

    public String getJsonContent() {
        return JsonContent;
    }

    public void setJsonContent(String jsonContent) {
        JsonContent = jsonContent;
    }

    public ChatRoomMemberEntry getEntry() {
        return entry;
    }

    public void setEntry(ChatRoomMemberEntry entry) {
        this.entry = entry;
    }

    public int getIsTop() {
        return IsTop;
    }

    public void setIsTop(int isTop) {
        IsTop = isTop;
    }

    public int getNoticeType() {
        return NoticeType;
    }

    public void setNoticeType(int noticeType) {
        NoticeType = noticeType;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // This is a shallow copy: entry is shared with the original. Every other field is a
        // primitive or a String.
        return super.clone();
    }
}
