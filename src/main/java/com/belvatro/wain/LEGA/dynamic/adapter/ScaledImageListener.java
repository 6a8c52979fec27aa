/*
 * Resizes an image view once its bitmap loads, so the picture keeps its aspect ratio with its
 * shorter side set to the host's linkPicSize.
 */
package com.belvatro.wain.LEGA.dynamic.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ScaledImageListener extends SimpleImageLoadingListener {

    final DynamicArticleAdapter host;

    ScaledImageListener(DynamicArticleAdapter host) {
        this.host = host;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // A null bitmap leaves the layout unchanged.
        if (loadedImage != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ((ImageView) view).getLayoutParams();
            // With linkPicSize 300, a 600 by 400 bitmap gives scaleHeight 200, which is below 300,
            // so the height becomes 300 and the width 300*600/400 = 450. A 400 by 800 bitmap gives
            // width 300 and height 600. Integer division truncates.
            int scaleHeight = host.linkPicSize * loadedImage.getHeight() / loadedImage.getWidth();
            if (scaleHeight < host.linkPicSize) {
                lp.height = host.linkPicSize;
                lp.width = host.linkPicSize * loadedImage.getWidth() / loadedImage.getHeight();
            } else {
                lp.width = host.linkPicSize;
                lp.height = scaleHeight;
            }
        }
    }
}
