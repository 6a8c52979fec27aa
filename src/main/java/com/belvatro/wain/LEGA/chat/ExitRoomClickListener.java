/*
 * Confirm button of the exit dialog: asks the server to remove the current user, since a user id
 * of 0 tells quitRoom that the caller is leaving.
 */
package com.belvatro.wain.LEGA.chat;

import android.content.DialogInterface;

class ExitRoomClickListener implements DialogInterface.OnClickListener {
    final RoomMembersActivity activity;

    ExitRoomClickListener(RoomMembersActivity roomMembersActivity) {
        this.activity = roomMembersActivity;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.activity.quitRoom(this.activity.roomId, 0);
    }
}
