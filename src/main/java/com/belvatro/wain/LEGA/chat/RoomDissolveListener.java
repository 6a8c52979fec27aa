/*
 * Runs after the room has been deleted from local storage. It broadcasts the room-info-changed
 * action, returns RESULT_OK with operate_type 10 to the opening screen, and closes
 * RoomMembersActivity.
 */
package com.belvatro.wain.LEGA.chat;

import android.app.Activity;
import android.content.Intent;

import com.belvatro.wain.LEGA.chat.dao.ChatDataTask;
import com.belvatro.wain.LEGA.chat.model.ResultObject;

class RoomDissolveListener implements ChatDataTask.ResultCallback {
    final RoomMembersActivity activity;

    RoomDissolveListener(RoomMembersActivity roomMembersActivity) {
        this.activity = roomMembersActivity;
    }

    @Override
    public void onResult(ResultObject result) {
        this.activity.activity.sendBroadcast(new Intent("com.dna.dnaapp.ACTION_ROOM_INFO_CHANGED"));

        Intent intent = new Intent();
        intent.putExtra("operate_type", 10);

        this.activity.setResult(Activity.RESULT_OK, intent);

        // The result must be set before finish, or the opening screen does not receive it.
        this.activity.finish();
    }
}
