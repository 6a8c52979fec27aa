/*
 * Extends BaseModel with a ReturnObject holding a single ChatRoom.
 */
package com.belvatro.wain.LEGA.chat.model;

import com.quararex.dna.model.BaseModel;

public class RoomInfoModel extends BaseModel {
    public ChatRoom ReturnObject;
}
