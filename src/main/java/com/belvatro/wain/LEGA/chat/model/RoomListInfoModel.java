/*
 * Extends BaseModel with a ReturnObject holding a list of ChatRoom objects.
 */
package com.belvatro.wain.LEGA.chat.model;

import com.quararex.dna.model.BaseModel;

import java.util.ArrayList;

/**
 * 获取聊天列表
 */
public class RoomListInfoModel extends BaseModel {
    public ArrayList<ChatRoom> ReturnObject;
}
