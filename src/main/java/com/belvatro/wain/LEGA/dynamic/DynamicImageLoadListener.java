/*
 * After an image loads into a picture-grid cell, resizes its ImageView so that the shorter side
 * equals adapter.itemSize while keeping the bitmap's aspect ratio.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class DynamicImageLoadListener extends SimpleImageLoadingListener {
    final DynamicSendActivity.PicGridAdapter adapter;

    DynamicImageLoadListener(DynamicSendActivity.PicGridAdapter picgridadapter) {
        super();
        adapter = picgridadapter;
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        super.onLoadingComplete(s, view, bitmap);
        if (bitmap != null) {
            FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams) ((ImageView) view).getLayoutParams();
            if (layoutparams != null) {
                // i is the height the bitmap would have at width itemSize. With itemSize 200 and a
                // 400x300 bitmap, i is 150, which is below 200, so the width becomes 400*200/300 =
                // 266 and the height 200. A 300x400 bitmap gives width 200 and height 266. Integer
                // division truncates.
                int i = (bitmap.getHeight() * adapter.itemSize) / bitmap.getWidth();
                if (i < adapter.itemSize) {
                    layoutparams.width = (bitmap.getWidth() * adapter.itemSize) / bitmap.getHeight();
                    layoutparams.height = adapter.itemSize;
                    return;
                } else {
                    layoutparams.width = adapter.itemSize;
                    layoutparams.height = i;
                    return;
                }
            }
        }
    }
}
