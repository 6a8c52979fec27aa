package com.belvatro.wain.LEGA.widgets;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

class BannerImageLoadListener extends com.c.a.b.f.d {
  final AdvertiseBanner banner;

  BannerImageLoadListener(AdvertiseBanner banner) {
    super();
    this.banner = banner;
  }

  @Override public void a(String imageUri, View view, Bitmap loadedImage) {
    super.a(imageUri, view, loadedImage);
    ImageView imageView = (ImageView) view;
    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
  }

  @Override public void a(String imageUri, View view) {
    super.a(imageUri, view);
    ImageView imageView = (ImageView) view;
    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
  }
}
