/*
 * Handles a failed push request for GlobalChatListener. It sets the state back to CONNECTING, logs
 * the error and records timing on a timeout. In every case it schedules the next connect attempt
 * 150000 ms later.
 */
package com.belvatro.wain.LEGA.chat.dao;

import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;
import com.quararex.dna.utils.ToastUtils;

class ConnectErrorListener implements ErrorCallback{
    final GlobalChatListener listener;
    ConnectErrorListener(GlobalChatListener parent) {
        this.listener = parent;
    }
    @Override
    public void onError(VolleyError error) {
        listener.state = GlobalChatListener.ConnectState.CONNECTING;
        ToastUtils.log(GlobalChatListener.TAG,"startConnect:error:"+error);
        if(error instanceof TimeoutError){//超时
            // On a timeout the log shows how long the request ran, measured from the previous
            // lastRequestTime. That start time is then moved forward to the timeout moment.
            listener.lastTimeoutTime = System.currentTimeMillis();
            ToastUtils.log(GlobalChatListener.TAG,"startConnect:timeout:"+(listener.lastTimeoutTime -listener.lastRequestTime));
            listener.lastRequestTime = listener.lastTimeoutTime;
        }else if(error instanceof ServerError){
            //服务器出错,等待下一次定时器重连
            ToastUtils.log(GlobalChatListener.TAG,"ServerError, wait for timer start listeneer");
        }
        //2.5分钟后重连
        listener.scheduleConnect(150000L);
    }
}
