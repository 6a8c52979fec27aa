/*
 * Timer tick for GlobalChatListener: in BLOK it stops the timer, in IDEL it starts a connect, and
 * in every other state it only logs.
 */
package com.belvatro.wain.LEGA.chat.dao;

import com.quararex.dna.utils.ToastUtils;

import java.util.TimerTask;

class PollTask extends TimerTask {

    final GlobalChatListener listener;

    PollTask(GlobalChatListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        ToastUtils.log(GlobalChatListener.TAG,"startGlobalListener:心跳检测  state:"+listener.state.name());
        //判断当前是在连接还是空闲
        if (listener.state == GlobalChatListener.ConnectState.BLOK) {
            listener.stopListening();
        } else {//确保Listener是在等待执行状态
            if(listener.state==GlobalChatListener.ConnectState.IDEL){
                // connect() runs on the Timer thread here, while connects driven by
                // scheduleConnect run on the handler's looper.
                listener.connect();
            }
        }
    }
}
