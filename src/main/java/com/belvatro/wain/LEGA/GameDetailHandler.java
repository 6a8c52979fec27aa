package com.belvatro.wain.LEGA;

import android.os.Handler;
import android.os.Message;

class GameDetailHandler extends Handler {
    final GameDetailActivity activity;

    GameDetailHandler(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int what = msg.what;
    }
}
