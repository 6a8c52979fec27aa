/*
 * Long-press handler for the chat room list that opens the options for the pressed room.
 */
package com.belvatro.wain.LEGA.chat;

import android.view.View;
import android.widget.AdapterView;

/**
 * 聊天室，长按删除
 *
 */
class ChatRoomItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ChatRoomFragment f;

    ChatRoomItemLongClickListener(ChatRoomFragment f) {
        this.f = f;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        f.showRoomOptions((int) id);
        // Returning true consumes the long press, so no context menu follows it.
        return true;
    }
}
