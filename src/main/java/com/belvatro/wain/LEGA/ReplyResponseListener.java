/*
 * Handles the reply-post response: the loading indicator is dismissed first in every case. A
 * ReturnCode of 0 toasts the send_success text and finishes ReplyActivity, any other code toasts
 * the server's Message, and a null model shows nothing more.
 */
package com.belvatro.wain.LEGA;

import com.android.volley.Response;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class ReplyResponseListener implements Response.Listener {

    final ReplyActivity activity;

    ReplyResponseListener(ReplyActivity replyactivity) {
        activity = replyactivity;
    }

    @Override
    public void onResponse(Object obj) {
        handleReturnModel((ReturnModel) obj);
    }

    public void handleReturnModel(ReturnModel returnmodel) {
        activity.dismissLoading();
        if (returnmodel != null) {
            if (returnmodel.ReturnCode == 0) {
                ToastUtils.showShort(activity.activity, activity.getResources().getString(R.string.send_success));
                activity.finish();
            } else {
                ToastUtils.showShort(activity.activity, returnmodel.Message);
            }
        }
    }
}
