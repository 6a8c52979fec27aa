/*
 * Extends BaseModel with a ReturnObject holding a list of ChatMessage records.
 */
package com.belvatro.wain.LEGA.chat.model;

import com.quararex.dna.model.BaseModel;

import java.util.ArrayList;

/**
 * 获取消息列表
 */
public class MessageInfoModel extends BaseModel {
    public ArrayList<ChatMessage> ReturnObject;
}
