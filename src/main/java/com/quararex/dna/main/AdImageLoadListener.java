/*
 * Handles image loading for one banner page. While loading, the image is centred inside the view;
 * once loaded, it is stretched to fill. A load without a local copy is saved to disk on a new
 * thread. A failed load clears the page's local copy and the cached Version, and an I/O failure
 * also re-requests the ad list.
 */
package com.quararex.dna.main;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.quararex.dna.model.AdImgModel;

class AdImageLoadListener extends SimpleImageLoadingListener {
    final AdBannerView adView;
    private final int position;

    AdImageLoadListener(final AdBannerView adBannerView, final int position) {
        this.adView = adBannerView;
        this.position = position;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        if (null != loadedImage) {
            ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
            // Only images without a recorded local copy are saved, so pages loaded from file are
            // not written again.
            if (null == adView.adImages.get(position).localPic) {
                adView.adImages.get(position).index = position;
                new Thread(new SaveAdImageTask(this, loadedImage, position)).start();
            }
        }
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);
        ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        // retried is cleared in getViews, so at most one re-request follows each page rebuild.
        if (!adView.retried) {
            // The cleared localPic and zeroed Version are persisted, so the next use of this cache
            // loads the page from its Pic URL.
            adView.adData.Version = 0;
            adView.adImages.get(position).localPic = null;
            AdImgModel.setBaseAd(adView.activity, adView.adData, "key_header_imgs");
            if (failReason.getType() == FailReason.FailType.IO_ERROR) {
                adView.retried = true;
                adView.getPhotos();
            }
        }
    }
}
