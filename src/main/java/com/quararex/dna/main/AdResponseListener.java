/*
 * Handles the ad request's reply. It always dismisses the loading dialog. Only a non-null reply
 * with ReturnCode 0 and a ReturnObject replaces the banner's ad data, persists it under
 * "key_header_imgs" and rebuilds the pages.
 */
package com.quararex.dna.main;

import com.android.volley.Response;
import com.quararex.dna.model.AdImgModel;

class AdResponseListener implements Response.Listener<Object> {
    final AdBannerView adView;

    AdResponseListener(final AdBannerView adView) {
        this.adView = adView;
    }

    @Override
    public void onResponse(Object response) {
        // The cast matches the AdImgModel.class that getPhotos passes to the request.
        onAdLoaded((AdImgModel) response);
    }

    public void onAdLoaded(final AdImgModel response) {
        adView.loadingDialog.dismiss();
        if (null != response && response.ReturnCode == 0 && null != response.ReturnObject) {
            adView.adData = response.ReturnObject;
            AdImgModel.setBaseAd(adView.context, adView.adData, "key_header_imgs");
            adView.loadCachedAds();
        }
    }
}
