/*
 * Handles the reply to forwarding an article, and hides the progress dialog first in every case. A
 * successful reply broadcasts the parent article id, sets RESULT_OK and closes the screen.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.model.ArticleModel;
import com.quararex.dna.utils.ToastUtils;

class SendBroadcastResponseListener implements Response.Listener<ArticleModel> {

	final DynamicSendActivity activity;

	SendBroadcastResponseListener(DynamicSendActivity dynamicSendActivity) {
		this.activity = dynamicSendActivity;
	}

	@Override
	public void onResponse(ArticleModel response) {
		handleSendBroadcastResponse(response);
	}

	public void handleSendBroadcastResponse(ArticleModel response) {
		activity.hideProgress();
        if (response != null) {
            if (response.ReturnCode == 0) {
                // The action string and the "id" extra must match what the receiving side
                // registers for and reads, or the broadcast will not reach it.
                Intent broadIntent = new Intent("222");
                broadIntent.putExtra("id",
                        activity.parentArticleId);
                activity.sendBroadcast(broadIntent);
                activity.setResult(Activity.RESULT_OK);
                activity.activity.finish();
            } else {
                // On failure the screen stays open and the server's Message is shown.
                ToastUtils.showShort(activity.activity, response.Message);
            }
        } else {
            ToastUtils.showShort(activity.activity,
                    activity.activity.getString(R.string.unknow_error));
        }
	}

}
