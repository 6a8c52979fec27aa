/*
 * Click handler for a chat room options dialog that deletes the room it was built for.
 */
package com.belvatro.wain.LEGA.chat;

import android.content.DialogInterface;

class ChatRoomDialogListener implements DialogInterface.OnClickListener {
    final ChatRoomFragment f;
    private final String roomId;

    ChatRoomDialogListener(ChatRoomFragment f, String roomId) {
        this.f = f;
        this.roomId = roomId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the first dialog item deletes; other items do nothing.
        if (which == 0) {
            f.deleteRoom(roomId);
        }

    }
}
