/*
 * Runnable that saves one downloaded ad bitmap through AdBannerView.saveImage on a background
 * thread.
 */
package com.quararex.dna.main;

import android.graphics.Bitmap;

import com.quararex.dna.model.AdImgModel;

class SaveAdImageTask implements Runnable {
    final AdImageLoadListener listener;
    private final Bitmap bitmap;
    private final int index;

    SaveAdImageTask(final AdImageLoadListener adImageLoadListener, final Bitmap loadedImage, final int position) {
        this.listener = adImageLoadListener;
        this.bitmap = loadedImage;
        index = position;
    }

    @Override
    public void run() {
        // The ad is looked up by index when the thread runs, so it uses the adImages list current
        // at that moment.
        listener.adView.saveImage(bitmap, listener.adView.adImages.get(index));
    }
}
