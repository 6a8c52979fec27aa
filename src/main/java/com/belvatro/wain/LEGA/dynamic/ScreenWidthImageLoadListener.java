/*
 * When an image loads, makes its view as wide as the screen and sets the height to keep the
 * bitmap's aspect ratio, then applies the changed layout params.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.quararex.dna.utils.ScreenUtils;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ScreenWidthImageLoadListener extends SimpleImageLoadingListener {
    final PersonalDynamicActivity activity;

    ScreenWidthImageLoadListener(PersonalDynamicActivity personaldynamicactivity) {
        super();
        activity = personaldynamicactivity;
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        if (bitmap != null) {
            RelativeLayout.LayoutParams layoutparams = (android.widget.RelativeLayout.LayoutParams) view.getLayoutParams();
            if (layoutparams != null) {
                layoutparams.width = ScreenUtils.getScreenWidth(activity.activity);
                // Multiplying before dividing keeps precision. With a 1080-pixel screen, a 600x400
                // bitmap gets height 400*1080/600 = 720.
                layoutparams.height = bitmap.getHeight() * layoutparams.width / bitmap.getWidth();
                view.setLayoutParams(layoutparams);
            }
        }
    }
}
