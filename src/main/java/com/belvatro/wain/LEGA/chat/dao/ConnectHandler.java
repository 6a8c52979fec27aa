/*
 * Turns message 1, sent with a delay by GlobalChatListener.scheduleConnect, into a call to
 * connect(); any other message code is ignored.
 */
package com.belvatro.wain.LEGA.chat.dao;

import android.os.Handler;
import android.os.Message;

    class ConnectHandler extends Handler {
        final GlobalChatListener listener;
        ConnectHandler(GlobalChatListener parent) {
            this.listener = parent;
        }
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1: //尝试连接
                listener.connect();
                break;
            default:
                break;
            }
        }
    }
