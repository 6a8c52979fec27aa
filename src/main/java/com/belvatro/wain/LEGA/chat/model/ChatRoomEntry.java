/*
 * Carries a room's name, logo, description and notice, plus three LastChat-prefixed strings. Every
 * field is public and the class adds no behaviour.
 */
package com.belvatro.wain.LEGA.chat.model;

import com.quararex.dna.model.BaseData;

public class ChatRoomEntry extends BaseData {
    public String RoomName;
    public String RoomLogo;
    public String Description;
    public String Notice;

    public String LastChatUserHeadImg;
    public String LastChatMessage;
    public String LastChatUserName;
}
