/*
 * Pull-to-refresh handler for the chat message list that either signals the activity's handler or
 * requests the next message page.
 */
package com.belvatro.wain.LEGA.chat;

import android.widget.ListView;

import com.belvatro.wain.LEGA.chat.dao.ChatDataTask;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新
 *
 */
class ChatRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final ChatMainActivity activity;

    ChatRefreshListener(ChatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // Pulls are ignored while isIdle is false, which NewMessageReceiver sets before its own
        // fetch.
        if (activity.isIdle) {
            if (activity.noMoreData) {
                //没有更多数据
                activity.handler.sendEmptyMessage(1);
            } else {
                activity.requestMessages(ChatDataTask.MSG_LIST_PAGE);
            }
        }
    }
}
