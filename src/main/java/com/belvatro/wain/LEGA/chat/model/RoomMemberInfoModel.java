/*
 * Extends BaseModel with a ReturnObject holding a list of ChatRoomMember objects.
 */
package com.belvatro.wain.LEGA.chat.model;

import com.quararex.dna.model.BaseModel;

import java.util.List;

/**
 * 获取群成员和用户信息
 */
public class RoomMemberInfoModel extends BaseModel {
    public List<ChatRoomMember> ReturnObject;
}
