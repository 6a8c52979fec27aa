/*
 * Receives global message broadcasts in the chat screen and, when bit value 4 of msg_flag is set,
 * fetches record_num messages of the current room with a ChatDataTask of type MSG_LIST_TOP.
 */
package com.belvatro.wain.LEGA.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.chat.dao.ChatDataTask;
import com.quararex.dna.utils.ToastUtils;

class NewMessageReceiver extends BroadcastReceiver {
    final ChatMainActivity activity;

    NewMessageReceiver(ChatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("com.dna.dnaapp.HAS_GLOBAL_MSG".equals(action)) {
            int msg_flag = intent.getIntExtra("msg_flag", 0);
            if (((msg_flag & 4) > 0)) {
                // Without a room there is no RoomId to query, so a toast is shown and offset is
                // left unchanged.
                if (activity.room == null) {
                    ToastUtils.showShort(activity.activity, activity.activity.getResources().getString(R.string.get_room_fail));
                    return;
                }

                int num = intent.getIntExtra("record_num", 0);
                // offset grows by the new record count, e.g. 10 plus 3 gives 13, and isIdle is
                // cleared so pull-to-refresh waits for this task.
                activity.offset += num;
                activity.isIdle = false;
                new ChatDataTask(activity.activity, ChatDataTask.MSG_LIST_TOP, activity).execute(activity.room.RoomId, num);
            }
        }
    }
}
