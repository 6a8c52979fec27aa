package com.belvatro.wain.LEGA;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;

class MoreCommentsErrorListener implements ErrorCallback {

    final GameDetailActivity activity;

    MoreCommentsErrorListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
    }
}
