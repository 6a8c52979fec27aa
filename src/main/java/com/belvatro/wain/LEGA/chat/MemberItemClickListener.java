/*
 * Handles taps on RoomMembersActivity's member grid and ignores them while edit mode is on. A null
 * entry in members is the trailing add cell. Tapping it collects the ids and names of all current
 * members and starts JoinFriendActivity for a result with request code 10, which
 * RoomMembersActivity.onActivityResult matches. Tapping a real member opens that user's
 * PersonalDynamicActivity page.
 */
package com.belvatro.wain.LEGA.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.belvatro.wain.LEGA.chat.model.ChatRoomMember;
import com.belvatro.wain.LEGA.chat.model.ChatRoomMemberEntry;
import com.belvatro.wain.LEGA.dynamic.PersonalDynamicActivity;
import com.quararex.dna.utility.BuilderIntent;

import java.util.ArrayList;

// 群成员列表点击事件处理
class MemberItemClickListener implements AdapterView.OnItemClickListener {
    final RoomMembersActivity activity;

    MemberItemClickListener(RoomMembersActivity roomMembersActivity) {
        this.activity = roomMembersActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        if (activity.editMode) {
            return;
        }

        // id equals the position because getItemId returns position; the size check keeps the get
        // below in range.
        if (activity.members != null && activity.members.size() > id) {

            ChatRoomMember roomMember = activity.members.get((int) id);

            if (roomMember == null) {
                // 点击了添加按钮
                ArrayList<Integer> ignoredIds = new ArrayList<Integer>();
                ArrayList<String> ignoredNames = new ArrayList<String>();
                for (ChatRoomMember member : activity.members) {
                    if (member != null) {
                        ignoredIds.add(member.UserId);

                        ChatRoomMemberEntry memberEntry = null;
                        try {
                            // Names come from each member's JSON. A member whose JSON fails to
                            // parse still has its id ignored but adds no name, so the two lists
                            // can differ in length.
                            memberEntry = activity.gson.fromJson(
                                    member.JsonContent,
                                    ChatRoomMemberEntry.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (memberEntry != null) {
                            ignoredNames.add(memberEntry.UserName);
                        }
                    }

                }

                Intent intent = new Intent(activity.activity,
                        JoinFriendActivity.class);
                intent.putIntegerArrayListExtra("ignore_ids", ignoredIds);

                intent.putStringArrayListExtra("ignore_names", ignoredNames);

                intent.putExtra("room_id", activity.roomId);
                intent.putExtra("room_type", activity.roomType);

                // This code must equal REQUEST_CODE in RoomMembersActivity, or onActivityResult
                // ignores the result.
                activity.activity.startActivityForResult(intent,
                        10);

            } else {

                new BuilderIntent(activity.activity,
                        PersonalDynamicActivity.class).putExtra(
                        "user_id", roomMember.UserId).start();
            }
        }

    }
}
