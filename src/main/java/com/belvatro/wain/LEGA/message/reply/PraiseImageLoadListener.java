/*
 * Once a thumbnail bitmap has loaded, resizes the ImageView so its shorter side equals the
 * adapter's picSize and its longer side keeps the bitmap's aspect ratio. The view's params must be
 * FrameLayout.LayoutParams for the cast to succeed.
 */
package com.belvatro.wain.LEGA.message.reply;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class PraiseImageLoadListener extends SimpleImageLoadingListener
{
  final PraiseAdapter adapter;

  PraiseImageLoadListener(PraiseAdapter praiseAdapter)
  {
    this.adapter = praiseAdapter;
  }

  @Override
  public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
  {
    super.onLoadingComplete(imageUri, view, bitmap);
    if (bitmap != null)
    {
      ImageView imageView = (ImageView)view;
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)imageView.getLayoutParams();
      // Example with picSize 164: a 400x300 bitmap gives i = 123, below 164, so height becomes 164
      // and width 164*400/300 = 218. A 300x400 bitmap gives width 164 and height 218.
      int i = this.adapter.picSize * bitmap.getHeight() / bitmap.getWidth();
      if (i < this.adapter.picSize)
      {
        layoutParams.height = this.adapter.picSize;
        layoutParams.width = (this.adapter.picSize * bitmap.getWidth() / bitmap.getHeight());
      }
      else
      {
        layoutParams.width = this.adapter.picSize;
        layoutParams.height = i;
      }
    }
  }
}
