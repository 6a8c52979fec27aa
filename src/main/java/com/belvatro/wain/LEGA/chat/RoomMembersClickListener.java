/*
 * Opens RoomMembersActivity for the current room, passing it as the "room" extra; the result comes
 * back to the activity's onActivityResult with request code 20.
 */
package com.belvatro.wain.LEGA.chat;

import android.view.View;

import com.quararex.dna.utility.BuilderIntent;

/**
 * 查看房间成员
 *
 */
class RoomMembersClickListener implements View.OnClickListener {
    final ChatMainActivity activity;

    RoomMembersClickListener(ChatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BuilderIntent intent = new BuilderIntent(activity.activity, RoomMembersActivity.class).
                putExtra("room", activity.room);
        activity.activity.startActivityForResult(intent, 20);
    }
}
