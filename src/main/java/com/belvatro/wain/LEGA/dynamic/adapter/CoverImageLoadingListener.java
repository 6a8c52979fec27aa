/*
 * After a cover image loads, resizes its view so the shorter side equals the adapter's avatarSize
 * and the other side keeps the bitmap's aspect ratio.
 */
package com.belvatro.wain.LEGA.dynamic.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CoverImageLoadingListener extends SimpleImageLoadingListener {
    final FriendAdapter adapter;

    CoverImageLoadingListener(FriendAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if (bitmap != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            if (params != null) {
                // With avatarSize 100, a 200x100 bitmap gives height 50, below 100, so height
                // becomes 100 and width 100*200/100 = 200; a 100x300 bitmap gives width 100 and
                // height 300. Integer division truncates.
                int height = adapter.avatarSize * bitmap.getHeight() / bitmap.getWidth();
                if (height < adapter.avatarSize) {
                    params.height = adapter.avatarSize;
                    params.width = adapter.avatarSize * bitmap.getWidth() / bitmap.getHeight();
                } else {
                    params.width = adapter.avatarSize;
                    params.height = height;
                }
            }
        }
    }
}
