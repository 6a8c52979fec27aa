/*
 * Network error handler for PersonalScoreActivity requests: it only dismisses the loading dialog,
 * with no message to the user and no state change.
 */
package com.belvatro.wain.LEGA.profile;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;

class ScoreErrorListener implements ErrorCallback {
    final PersonalScoreActivity activity;

    ScoreErrorListener(PersonalScoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(VolleyError ex) {
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
    }
}
