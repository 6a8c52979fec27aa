package com.belvatro.wain.LEGA;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;

class NewsErrorListener implements ErrorCallback {
    final GameDetailActivity activity;

    NewsErrorListener(GameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError error) {
    }
}
