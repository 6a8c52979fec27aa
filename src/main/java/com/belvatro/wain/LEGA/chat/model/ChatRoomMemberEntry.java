/*
 * Sets name and head image in its only constructor, so there is no no-argument constructor.
 * Description stays null until assigned directly.
 */
package com.belvatro.wain.LEGA.chat.model;

import com.quararex.dna.model.BaseData;

public class ChatRoomMemberEntry extends BaseData {

    public String UserName;
    public String Description;
    public String HeadImg;

    public ChatRoomMemberEntry(String userName, String headImg) {
        UserName = userName;
        HeadImg = headImg;
    }
}
