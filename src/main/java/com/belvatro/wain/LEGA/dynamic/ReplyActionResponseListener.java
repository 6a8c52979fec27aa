/*
 * Reports the server result of an action taken from ReplyListActivity: the server message when a
 * model arrives, or the generic unknown-error string when it is null.
 */
package com.belvatro.wain.LEGA.dynamic;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class ReplyActionResponseListener implements Response.Listener {
    final ReplyListActivity activity;

    ReplyActionResponseListener(ReplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object obj) {
        // Unchecked cast: the request must be made with ReturnModel as its response class.
        ReturnModel returnModel = (ReturnModel) obj;
        handleActionResponse(returnModel);
    }


    public void handleActionResponse(ReturnModel returnModel) {
        if (returnModel != null) {

            ToastUtils.showShort(activity.activity, returnModel.Message);

            int rsCode = returnModel.ReturnCode;

        } else {
            ToastUtils.showShort(activity.activity, activity.activity.getString(R.string.unknow_error));
        }
    }
}
