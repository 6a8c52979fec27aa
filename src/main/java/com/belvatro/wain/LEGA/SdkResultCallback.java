package com.belvatro.wain.LEGA;

import com.quararex.dna.main.MyApplication;
import com.quararex.dna.utils.ToastUtils;
import com.quararex.ptsdk.api.GHPSDKApi;
import com.quararex.ptsdk.constants.Constants;

import java.util.Map;

class SdkResultCallback implements GHPSDKApi.Callback {

    final MainActivity activity;

    SdkResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(int errcode, String errmsg, Map<String, String> params) {
        if (errcode != Constants.CALLBACK_SUCCESS) {
            ToastUtils.showShort(MyApplication.getAppContext(), errmsg);
        }
    }
}
