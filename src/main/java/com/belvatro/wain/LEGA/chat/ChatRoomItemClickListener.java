/*
 * Opens ChatMainActivity for a tapped chat room, passing the room as the "room" extra.
 */
package com.belvatro.wain.LEGA.chat;

import android.view.View;
import android.widget.AdapterView;

import com.belvatro.wain.LEGA.chat.model.ChatRoom;
import com.quararex.dna.utility.BuilderIntent;

class ChatRoomItemClickListener implements AdapterView.OnItemClickListener {
    final ChatRoomFragment f;

    ChatRoomItemClickListener(ChatRoomFragment f) {
        this.f = f;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Looks up by row id, not position; a null result means no screen is started.
        ChatRoom clicked = f.adapter.getRoom((int) id);
        if (clicked != null) {
            new BuilderIntent(f.activity, ChatMainActivity.class).putExtra("room", clicked).start();
        }

    }
}
