/*
 * Volley error callback for NewsActivity3 that shows a short toast with the error's message, or a
 * fixed fallback text when the error itself or its message is null.
 */
package com.belvatro.wain.LEGA;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;
import com.quararex.dna.utils.ToastUtils;

class NewsInfoErrorListener implements ErrorCallback {

    final NewsActivity3 activity;

    NewsInfoErrorListener(NewsActivity3 newsactivity3) {
        activity = newsactivity3;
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
