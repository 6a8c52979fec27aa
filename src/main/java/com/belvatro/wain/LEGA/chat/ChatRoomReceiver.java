/*
 * Broadcast receiver for the chat room list that reloads rooms on a global-message flag and
 * refreshes on login status changes.
 */
package com.belvatro.wain.LEGA.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ChatRoomReceiver extends BroadcastReceiver {
    final ChatRoomFragment f;

    ChatRoomReceiver(ChatRoomFragment f) {
        this.f = f;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("com.dna.dnaapp.HAS_GLOBAL_MSG".equals(action)) {
            // A missing extra reads as 0, so no bit is set; any flag with bit value 2 set triggers
            // the reload, e.g. flag 6 matches.
            int msg_flag = intent.getIntExtra("msg_flag", 0);
            if (((msg_flag & 2) > 0)) {
                f.requestRoomList();
            }
        } else if ("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED".equals(action)) {
            f.refresh(false);
        }

    }
}
