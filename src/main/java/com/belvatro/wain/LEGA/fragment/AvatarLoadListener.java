/*
 * Resizes an avatar view's layout once its bitmap finishes loading: the bitmap's shorter side is
 * scaled to the adapter's avatarSize and its aspect ratio is kept.
 */
package com.belvatro.wain.LEGA.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * ListView 图片显示监听事件
 */
class AvatarLoadListener extends SimpleImageLoadingListener {
    /**
     * The adapter supplies avatarSize, which is fixed in the adapter's constructor.
     */
    final  DynamicArticleAdapter  adapter;
    AvatarLoadListener(DynamicArticleAdapter adapter) {
        super();
        this.adapter=adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        LinearLayout.LayoutParams layoutparams = (LinearLayout.LayoutParams)view.getLayoutParams();
        if(bitmap != null && layoutparams != null)
        {
            // For example, with avatarSize 100 and a 200x100 bitmap, i = 100*100/200 = 50, so
            // height becomes 100 and width 200. A 100x200 bitmap gives i = 200, so width becomes
            // 100 and height 200.
            int i = (adapter.avatarSize * bitmap.getHeight()) / bitmap.getWidth();
            if(i < adapter.avatarSize)
            {
                layoutparams.height = adapter.avatarSize;
                layoutparams.width = (adapter.avatarSize * bitmap.getWidth()) / bitmap.getHeight();
            } else
            {
                layoutparams.width = adapter.avatarSize;
                layoutparams.height = i;
            }
        }
    }
}
