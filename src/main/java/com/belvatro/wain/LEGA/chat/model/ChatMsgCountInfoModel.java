/*
 * Wraps an empty chat message count type; because it is non-static, each instance needs an outer
 * instance.
 */
package com.belvatro.wain.LEGA.chat.model;

import com.quararex.dna.model.BaseData;

/**
 * 聊天消息数量
 */
public class ChatMsgCountInfoModel {

    public class ChatMsgCountInfo extends BaseData {
    }
}
