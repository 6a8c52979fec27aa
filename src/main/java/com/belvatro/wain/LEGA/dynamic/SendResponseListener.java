/*
 * Handles the reply to posting a new article, and hides the progress dialog first. A successful
 * reply sets RESULT_OK, shows the send-success toast and closes the screen.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.app.Activity;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.model.ArticleModel;
import com.quararex.dna.utils.ToastUtils;

class SendResponseListener implements Response.Listener<ArticleModel> {

	final DynamicSendActivity activity;

	SendResponseListener(DynamicSendActivity dynamicSendActivity) {
		this.activity = dynamicSendActivity;
	}

	@Override
	public void onResponse(ArticleModel response) {
		handleSendResponse(response);
	}

	public void handleSendResponse(ArticleModel response) {
		activity.hideProgress();
        // A null reply shows the unknown-error toast, and a non-zero ReturnCode shows the server's
        // Message; in both cases the screen stays open.
        if (response != null) {
            if (response.ReturnCode == 0) {
                activity.setResult(Activity.RESULT_OK);
                ToastUtils.showShort(activity.activity, activity.getResources().getString(R.string.send_success));
                activity.activity.finish();
            } else {
                ToastUtils.showShort(activity.activity, response.Message);
            }
        } else {
            ToastUtils.showShort(activity.activity,
                    activity.activity.getString(R.string.unknow_error));
        }
	}

}
