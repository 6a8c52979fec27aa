/*
 * Image-loading callback for news list icons that only switches the scale type: centered while
 * loading, stretched to fill once the bitmap is in.
 */
package com.belvatro.wain.LEGA.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class NewsImageListener implements ImageLoadingListener {
    final NewsListAdapter adapter;

    NewsImageListener(NewsListAdapter _adapter) {
	super();
	adapter = _adapter;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
	ImageView imageView = (ImageView) view;
	imageView.setScaleType(ScaleType.CENTER_INSIDE);
    }

    /**
     * Failure and cancel do nothing, so the view keeps the CENTER_INSIDE set by the start
     * callback.
     */
    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	ImageView imageView = (ImageView) view;
	// FIT_XY stretches the bitmap to the icon's fixed bounds and does not keep its aspect ratio.
	imageView.setScaleType(ScaleType.FIT_XY);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {

    }

}
