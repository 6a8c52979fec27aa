/*
 * Ends the chat room list's refresh animation and shows a no-network toast; it touches views, so
 * it must run on the UI thread.
 */
package com.belvatro.wain.LEGA.chat;

import com.belvatro.wain.LEGA.R;
import com.quararex.dna.utils.ToastUtils;

/**
 * 没有网络下拉刷新聊天室
 *
 */
class NoNetworkRunnable implements Runnable {
    final ChatRoomFragment f;

    NoNetworkRunnable(ChatRoomFragment f) {
        this.f = f;
    }

    @Override
    public void run() {
        f.listView.onRefreshComplete();
        ToastUtils.showShort(f.activity, f.activity.getResources().getText(R.string.no_net_work2));
    }
}
