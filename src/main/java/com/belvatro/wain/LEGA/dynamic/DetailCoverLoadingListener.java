/*
 * Resizes an image view after loading so the picture keeps its aspect ratio and its shorter side
 * equals size(). Subclasses change only which activity size is used.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 头像加载完成后按比例调整大小
 */
class DetailCoverLoadingListener extends SimpleImageLoadingListener {

    final DynamicDetailActivity activity;

    DetailCoverLoadingListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    /** The width (or height, whichever is smaller) the picture is scaled to. */
    int size() {
        return activity.avatarSize;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if (bitmap != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            if (params != null) {
                int size = size();
                // Example with size 200: a 400x300 bitmap gives height 150, which is below 200, so
                // the height becomes 200 and the width 266. A 300x600 bitmap gives width 200 and
                // height 400. The values are written into the view's existing params object.
                int height = size * bitmap.getHeight() / bitmap.getWidth();
                if (height < size) {
                    params.height = size;
                    params.width = size * bitmap.getWidth() / bitmap.getHeight();
                } else {
                    params.width = size;
                    params.height = height;
                }
            }
        }
    }
}
