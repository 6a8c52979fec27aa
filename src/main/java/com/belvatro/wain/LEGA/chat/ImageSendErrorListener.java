/*
 * Error handler for a photo send that closes the loading dialog, re-enables photo sending and
 * shows a timeout toast.
 */
package com.belvatro.wain.LEGA.chat;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;
import com.quararex.dna.utils.ToastUtils;

class ImageSendErrorListener implements ErrorCallback {
    final ChatMainActivity activity;

    ImageSendErrorListener(ChatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        if(activity.loadingDialog != null){
            activity.loadingDialog.dismiss();
        }
        // Matches FileOptionResponseListener, so a failed upload does not leave photo sending
        // blocked.
        activity.canSendPhoto = true;
        ToastUtils.showShort(activity.activity,"图片发送超时，请重试");
    }
}
