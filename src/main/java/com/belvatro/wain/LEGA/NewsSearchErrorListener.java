/*
 * Volley error callback for NewsSearchActivity that toasts the error's message, falling back to a
 * fixed text when the error or its message is null, so every failed request shows some notice.
 */
package com.belvatro.wain.LEGA;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;
import com.quararex.dna.utils.ToastUtils;

class NewsSearchErrorListener implements ErrorCallback {

    final NewsSearchActivity activity;

    NewsSearchErrorListener(NewsSearchActivity newssearchactivity) {
        activity = newssearchactivity;
    }

    @Override
    public void onError(VolleyError volleyerror) {
        if (volleyerror != null && volleyerror.getMessage() != null) {
            ToastUtils.showShort(activity.activity, volleyerror.getMessage());
        } else {
            ToastUtils.showShort(activity.activity, "请求失败");
        }
    }
}
