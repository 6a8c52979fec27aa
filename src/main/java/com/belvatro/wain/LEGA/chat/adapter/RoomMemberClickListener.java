/*
 * Handles the members-by-room result of a ChatDataTask. It opens PersonalDynamicActivity for the
 * first member whose UserId differs from the adapter's editMode value, passing that id as the
 * user_id extra.
 */
package com.belvatro.wain.LEGA.chat.adapter;

import com.belvatro.wain.LEGA.chat.dao.ChatDataTask;
import com.belvatro.wain.LEGA.chat.model.ChatRoomMember;
import com.belvatro.wain.LEGA.chat.model.ResultObject;
import com.belvatro.wain.LEGA.dynamic.PersonalDynamicActivity;
import com.quararex.dna.utility.BuilderIntent;

import java.util.List;

class RoomMemberClickListener implements ChatDataTask.ResultCallback {
    final ConversationListAdapter parent;

    RoomMemberClickListener(ConversationListAdapter parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(ResultObject resultObj) {
        switch (resultObj.getAction()) {
        case ChatDataTask.MEMBERS_BY_ROOM:
            List<ChatRoomMember> members = (List<ChatRoomMember>) resultObj.getData();
            if(members != null && members.size() > 0){
                for (ChatRoomMember member : members) {
                    // Members are checked in list order, and the first mismatch starts the
                    // activity and returns, so at most one screen opens. Nothing opens if the list
                    // is null or empty, or if every UserId equals editMode.
                    if(member.UserId != parent.editMode){
                        new BuilderIntent(parent.context, PersonalDynamicActivity.class)
                        .putExtra("user_id",member.UserId)
                        .start();
                        return;
                    }
                }
            }
            break;

        default:
            break;
        }
    }

}
