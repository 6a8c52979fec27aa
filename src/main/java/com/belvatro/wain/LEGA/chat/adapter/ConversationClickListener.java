/*
 * Click handler for a conversation logo. It calls its ConversationListAdapter's openPartnerProfile
 * with the room id, but only while the adapter's editMode is non-zero.
 */
package com.belvatro.wain.LEGA.chat.adapter;

import android.view.View;

import com.belvatro.wain.LEGA.chat.model.ChatRoom;

class ConversationClickListener implements View.OnClickListener {
	final ConversationListAdapter adapter;
	private final ChatRoom room;

	ConversationClickListener(ConversationListAdapter adapter, ChatRoom room) {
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
