/*
 * Sizes a link-card picture after its bitmap loads. It applies the same shorter-side rule as
 * AvatarLoadListener, but with the adapter's linkPicSize. DynamicArticleAdapter attaches it to the
 * forwarded article's link image.
 */
package com.belvatro.wain.LEGA.dynamic.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class LinkPicLoadListener extends SimpleImageLoadingListener {
    final DynamicArticleAdapter adapter;

    LinkPicLoadListener(DynamicArticleAdapter dynamicarticleadapter) {
        super();
        adapter = dynamicarticleadapter;
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        FrameLayout.LayoutParams layoutparams;
        super.onLoadingComplete(s, view, bitmap);
        if (bitmap == null) {
            return;
        }
        // The cast needs a FrameLayout parent. With linkPicSize 237 and a 400x200 bitmap, i = 118
        // < 237, so height becomes 237 and width 237 * 400 / 200 = 474.
        layoutparams = (FrameLayout.LayoutParams) ((ImageView) view).getLayoutParams();
        int i = adapter.linkPicSize * bitmap.getHeight() / bitmap.getWidth();
        if (i < adapter.linkPicSize) {
            layoutparams.height = adapter.linkPicSize;
            layoutparams.width = adapter.linkPicSize * bitmap.getWidth() / bitmap.getHeight();
            return;
        } else {
            layoutparams.width = adapter.linkPicSize;
            layoutparams.height = i;
            return;
        }
    }
}
