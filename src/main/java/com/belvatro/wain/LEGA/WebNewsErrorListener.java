package com.belvatro.wain.LEGA;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;
import com.quararex.dna.utils.ToastUtils;

class WebNewsErrorListener implements ErrorCallback {
    final NewbileActivityForWeb web;

    WebNewsErrorListener(NewbileActivityForWeb web) {
        this.web = web;
    }
    @Override
    public void onError(VolleyError error) {
        if (error != null && error.getMessage() != null) {
            ToastUtils.showShort(web.activity, error.getMessage());
        } else {
            ToastUtils.showShort(web.activity, "请求失败");
        }
    }
}
