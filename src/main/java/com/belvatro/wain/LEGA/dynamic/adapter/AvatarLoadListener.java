/*
 * Sizes an avatar ImageView after its bitmap loads. The shorter side is set to the adapter's
 * avatarSize and the longer side keeps the bitmap's aspect ratio. DynamicArticleAdapter creates
 * one of these for each avatar load.
 */
package com.belvatro.wain.LEGA.dynamic.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AvatarLoadListener extends SimpleImageLoadingListener {
    final DynamicArticleAdapter adapter;

    AvatarLoadListener(DynamicArticleAdapter dynamicarticleadapter) {
        super();
        adapter = dynamicarticleadapter;
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // The cast needs the avatar to sit in a LinearLayout. A null bitmap or null layout params
        // leaves the size as it was.
        LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams)view.getLayoutParams();
        if (bitmap != null && layoutparams != null) {
            // i is the height the bitmap would have at avatarSize width. With avatarSize 100 and a
            // 200x100 bitmap, i = 50 < 100, so height is set to 100 and width to 200. A 100x300
            // bitmap gives i = 300, so width stays 100 and height becomes 300.
            int i = adapter.avatarSize * bitmap.getHeight() / bitmap.getWidth();
            if (i < adapter.avatarSize) {
                layoutparams.height = adapter.avatarSize;
                layoutparams.width = adapter.avatarSize * bitmap.getWidth() / bitmap.getHeight();
                return;
            } else {
                layoutparams.width = adapter.avatarSize;
                layoutparams.height = i;
                return;
            }
        }
    }
}
