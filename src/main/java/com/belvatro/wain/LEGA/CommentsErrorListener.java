package com.belvatro.wain.LEGA;

import android.view.View;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;
import com.quararex.dna.utils.ToastUtils;

class CommentsErrorListener implements ErrorCallback {
    final GameDetailActivity activity;

    CommentsErrorListener(GameDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onError(VolleyError error) {
        activity.loadCompleted = true;
        activity.footLoadingLayout.setVisibility(View.GONE);
        ToastUtils.showShort(activity.activity, error.getMessage());
    }

}
