package com.belvatro.wain.LEGA;

import android.view.View;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;
import com.quararex.dna.utils.ToastUtils;

class MoreCommentsErrorListener implements ErrorCallback {

    final GameDetailActivity activity;

    MoreCommentsErrorListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
        activity.loadCompleted = true;
        activity.pageIndex--;
        activity.footLoadingLayout.setVisibility(View.GONE);
        ToastUtils.showShort(activity.activity, error.getMessage());
    }
}
