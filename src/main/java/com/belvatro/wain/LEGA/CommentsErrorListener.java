package com.belvatro.wain.LEGA;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;

class CommentsErrorListener implements ErrorCallback {
    final GameDetailActivity activity;

    CommentsErrorListener(GameDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onError(VolleyError error) {
    }

}
