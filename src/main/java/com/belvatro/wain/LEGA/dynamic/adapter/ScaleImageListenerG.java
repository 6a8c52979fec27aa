/*
 * Fits an image view to a freshly loaded bitmap by rewriting its FrameLayout params, keeping the
 * aspect ratio with the shorter side at avatarSize.
 */
package com.belvatro.wain.LEGA.dynamic.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ScaleImageListenerG extends SimpleImageLoadingListener {

  final DynamicAdapter adapter;

  ScaleImageListenerG(DynamicAdapter dynamicAdapter) {

    adapter = dynamicAdapter;
  }


  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

    // The params are read and cast before the bitmap check, so the cast runs even when loading
    // yields no bitmap.
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
    if (loadedImage != null && lp != null) {
      // Scale the view so that the shorter side of the image matches avatarSize
      int h = (adapter.avatarSize * loadedImage.getHeight()) / (loadedImage.getWidth());
      // With avatarSize 80, a 160x40 bitmap gives h 20, so height becomes 80 and width 320. A
      // 40x120 bitmap gives h 240, so width becomes 80 and height 240.
      if (h < adapter.avatarSize) {
        lp.height = adapter.avatarSize;
        lp.width = (adapter.avatarSize * loadedImage.getWidth()) / loadedImage.getHeight();
      } else {
        lp.width = adapter.avatarSize;
        lp.height = h;
      }
    }
  }
}
