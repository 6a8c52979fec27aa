/*
 * Adjusts how a banner image is scaled while it loads. While loading is under way the ImageView
 * centres its content inside its bounds, and once the bitmap arrives the view stretches it to fill
 * the whole area.
 */
package com.belvatro.wain.LEGA.widgets;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class BannerImageLoadListener extends SimpleImageLoadingListener {
  final AdvertiseBanner banner;

  BannerImageLoadListener(AdvertiseBanner banner) {
    super();
    this.banner = banner;
  }

  @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    super.onLoadingComplete(imageUri, view, loadedImage);
    // The cast assumes the loader was given an ImageView; any other view type throws
    // ClassCastException.
    ImageView imageView = (ImageView) view;
    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
  }

  @Override public void onLoadingStarted(String imageUri, View view) {
    super.onLoadingStarted(imageUri, view);
    ImageView imageView = (ImageView) view;
    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
  }
}
