/*
 * Error handler for sending a chat message: it closes the loading dialog, re-enables the send
 * button, shows a timeout toast and logs the Volley error.
 */
package com.belvatro.wain.LEGA.chat;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;
import com.quararex.dna.utils.ToastUtils;

/**
 * 发送消息超时
 *
 */
class SendMessageErrorListener implements ErrorCallback {
    final ChatMainActivity activity;

    SendMessageErrorListener(ChatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        if(activity.loadingDialog != null){
            activity.loadingDialog.dismiss();
        }
        // Re-enabled so the user can retry after any send failure.
        activity.sendTextButton.setEnabled(true);
        ToastUtils.showShort(activity.activity,"消息发送超时，请重试");

        ToastUtils.log("MyTest", "sendMessage error:" + error);
    }
}
