/*
 * Image-loading callback for the splash: once a bitmap has loaded, the view, which must be an
 * ImageView, is set to FIT_XY so the image stretches to fill it, while a null bitmap leaves the
 * scale type unchanged.
 */
package com.belvatro.wain.LEGA;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class SplashImageLoadListener extends SimpleImageLoadingListener {

    final SplashActivityBl splashActivity;

    SplashImageLoadListener(SplashActivityBl splashactivitybl) {
        splashActivity = splashactivitybl;
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        if (bitmap != null)
            ((ImageView) view).setScaleType(android.widget.ImageView.ScaleType.FIT_XY);
    }
}
