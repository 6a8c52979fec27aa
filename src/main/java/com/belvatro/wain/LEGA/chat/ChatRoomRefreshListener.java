/*
 * Pull-to-refresh handler for the chat room list that re-requests the room list on every pull.
 */
package com.belvatro.wain.LEGA.chat;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class ChatRoomRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ChatRoomFragment f;

    ChatRoomRefreshListener(ChatRoomFragment f) {
        this.f = f;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        f.requestRoomList();
    }
}
