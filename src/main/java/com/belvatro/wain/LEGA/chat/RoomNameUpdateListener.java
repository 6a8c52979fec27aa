/*
 * Runs after the renamed room is saved locally. It broadcasts the room-info-changed action and
 * sets RESULT_OK with operate_type 11 and the new name, but leaves the screen open, so the result
 * is delivered when the user leaves.
 */
package com.belvatro.wain.LEGA.chat;

import android.app.Activity;
import android.content.Intent;

import com.belvatro.wain.LEGA.chat.dao.ChatDataTask;
import com.belvatro.wain.LEGA.chat.model.ResultObject;

class RoomNameUpdateListener implements ChatDataTask.ResultCallback {
    final RoomMembersActivity activity;
    private final String newName;

    RoomNameUpdateListener(RoomMembersActivity roomMembersActivity, String newName) {
        this.activity = roomMembersActivity;
        this.newName = newName;
    }

    @Override
    public void onResult(ResultObject result) {
        this.activity.activity.sendBroadcast(new Intent("com.dna.dnaapp.ACTION_ROOM_INFO_CHANGED"));

        Intent intent = new Intent();
        intent.putExtra("operate_type", 11);
        intent.putExtra("updated_room_name", newName);

        this.activity.setResult(Activity.RESULT_OK, intent);
    }
}
