/*
 * Receives the member list loaded for a room and opens PersonalDynamicActivity for the first
 * member whose UserId differs from the adapter's editMode value, passing that id as the "user_id"
 * extra. Other actions, a null list and an empty list do nothing.
 */
package com.belvatro.wain.LEGA.chat.adapter;

import com.belvatro.wain.LEGA.chat.dao.ChatDataTask;
import com.belvatro.wain.LEGA.chat.model.ChatRoomMember;
import com.belvatro.wain.LEGA.chat.model.ResultObject;
import com.belvatro.wain.LEGA.dynamic.PersonalDynamicActivity;
import com.quararex.dna.utility.BuilderIntent;

import java.util.List;

class ChatRoomPartnerCallback implements com.belvatro.wain.LEGA.chat.dao.ChatDataTask.ResultCallback {
	final ChatRoomListAdapter adapter;

	ChatRoomPartnerCallback(ChatRoomListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onResult(ResultObject result) {
		switch (result.getAction()) {
		case ChatDataTask.MEMBERS_BY_ROOM: {
			// Unchecked cast: for this action the result data is taken to be a member list.
			List<ChatRoomMember> members = (List<ChatRoomMember>) result.getData();
			if (members != null && members.size() > 0) {
				for (ChatRoomMember member : members) {
					if (member.UserId != adapter.editMode) {
						new BuilderIntent(adapter.context, PersonalDynamicActivity.class)
								.putExtra("user_id", member.UserId).start();
						break;
					}
				}
			}
			break;
		}
		}
	}
}
