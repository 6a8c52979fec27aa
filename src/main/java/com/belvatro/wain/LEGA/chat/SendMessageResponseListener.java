/*
 * Handles the server reply to a sent chat message. The loading dialog is always dismissed and the
 * send button re-enabled first, so failures also unlock sending. On success the input is cleared,
 * the message's CreateDate takes the server's return object, and the room's last message is
 * updated. The sent batch is then inserted into the shared list and the adapter refreshed in group
 * or single mode.
 */
package com.belvatro.wain.LEGA.chat;

import android.widget.ListView;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.chat.model.ChatMessage;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

import java.util.List;

class SendMessageResponseListener implements Response.Listener {
    final ChatMainActivity activity;
    private final ChatMessage message;
    private final List messages;

    SendMessageResponseListener(ChatMainActivity chatMainActivity, ChatMessage msgObj, List msgList) {
        this.activity = chatMainActivity;
        this.message = msgObj;
        this.messages = msgList;
    }

    public void onResponse(Object obj) {
        onMessageSent((ReturnModel) obj);
    }

    public void onMessageSent(ReturnModel model) {
        if (this.activity.loadingDialog != null) {
            this.activity.loadingDialog.dismiss();
        }
        this.activity.sendTextButton.setEnabled(true);

        ToastUtils.log("MyTest", "sendMessage result:" + model);

        if (model != null) {
            if (model.ReturnCode == 0) {
                this.activity.messageInput.setText("");
                // The server's return object is stored as the timestamp in string form.
                this.message.CreateDate = String.valueOf(model.ReturnObject);
                this.activity.updateRoomLastMessage(this.activity.room, this.messages);
                // Insertion at index 0 places the sent batch ahead of existing entries, under the
                // same lock the activity holds for this list.
                synchronized (this.activity.lock) {
                    this.activity.messages.addAll(0, this.messages);
                }
                ((ListView) this.activity.chatList.getRefreshableView()).setTranscriptMode(2);
                // The adapter receives the whole message list and member map again before it
                // redraws.
                this.activity.chatAdapter.updateData(this.activity.messages, this.activity.memberMap);
                this.activity.chatAdapter.setGroupMode(this.activity.room.RoomTypeCode);
                this.activity.chatAdapter.notifyDataSetChanged();
            } else {
                ToastUtils.showShort(this.activity.activity, model.Message);
            }
        }
    }
}
