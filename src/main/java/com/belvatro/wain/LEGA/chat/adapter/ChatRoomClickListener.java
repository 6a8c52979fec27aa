/*
 * Click handler for a room avatar: while the adapter's editMode is non-zero, it asks its
 * ChatRoomListAdapter to open the profile of the room's partner.
 */
package com.belvatro.wain.LEGA.chat.adapter;

import android.view.View;

import com.belvatro.wain.LEGA.chat.model.ChatRoom;

class ChatRoomClickListener implements View.OnClickListener {
	final ChatRoomListAdapter adapter;
	private final ChatRoom room;

	ChatRoomClickListener(ChatRoomListAdapter adapter, ChatRoom room) {
		this.adapter = adapter;
		this.room = room;
	}

	@Override
	public void onClick(View v) {
		if(adapter.editMode != 0) {
			adapter.openPartnerProfile(room.RoomId);
		}
	}
}
