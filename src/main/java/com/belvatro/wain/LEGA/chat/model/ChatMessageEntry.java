/*
 * Carries four public strings, UserName, HeadImg, Message and PIC, and adds no behaviour.
 */
package com.belvatro.wain.LEGA.chat.model;

import com.quararex.dna.model.BaseData;

public class ChatMessageEntry extends BaseData {
    public String UserName;
    public String HeadImg;
    public String Message;
    public String PIC;
}
