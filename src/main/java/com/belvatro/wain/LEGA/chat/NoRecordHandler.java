/*
 * Main-thread handler for ChatMainActivity. A message with what 1 ends the chat list's
 * pull-to-refresh and shows a short no-record toast; any other code is ignored.
 */
package com.belvatro.wain.LEGA.chat;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belvatro.wain.LEGA.R;

class NoRecordHandler extends Handler {

    final ChatMainActivity activity;

    NoRecordHandler(ChatMainActivity chatMainActivity) {
        this.activity = chatMainActivity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.activity.chatList.onRefreshComplete();
                Toast.makeText(this.activity.activity, this.activity.activity.getResources().getString(R.string.no_record_label), Toast.LENGTH_SHORT).show();
            default:
                break;
        }
    }
}
