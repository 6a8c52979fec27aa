/*
 * When an image finishes loading, resizes its view so that its shorter side equals
 * activity.avatarSize while keeping the bitmap's aspect ratio.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageScaleLoadListener extends SimpleImageLoadingListener {
    final PersonalDynamicActivity activity;

    ImageScaleLoadListener(PersonalDynamicActivity personaldynamicactivity) {
        super();
        activity = personaldynamicactivity;
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        if (bitmap != null) {
            FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams) view.getLayoutParams();
            if (layoutparams != null) {
                // i is the height at width avatarSize. With avatarSize 100, a 50x80 bitmap gives i
                // = 160, so the view becomes 100x160. A 200x100 bitmap gives i = 50, so the height
                // becomes 100 and the width 100*200/100 = 200.
                int i = (bitmap.getHeight() * activity.avatarSize) / bitmap.getWidth();
                if (i < activity.avatarSize) {
                    layoutparams.height = activity.avatarSize;
                    layoutparams.width = (activity.avatarSize * bitmap.getWidth()) / bitmap.getHeight();
                    return;
                } else {
                    layoutparams.width = activity.avatarSize;
                    layoutparams.height = i;
                    return;
                }
            }
        }
    }
}
