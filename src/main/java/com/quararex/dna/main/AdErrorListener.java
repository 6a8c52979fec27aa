/*
 * Receives errors from the ad request and ignores every one, leaving any cached pages as they are.
 */
package com.quararex.dna.main;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;

class AdErrorListener implements ErrorCallback {
    final AdBannerView adView;

    AdErrorListener(final AdBannerView adView) {
        this.adView = adView;
    }

    @Override
    public void onError(VolleyError error) {
    }
}
