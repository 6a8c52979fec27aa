/*
 * Image-loading callback for grid cells. It shows the loading image centered, and once the bitmap
 * arrives it resizes the view so the width matches the bitmap's aspect ratio at the view's current
 * height. It then stretches the image to fill that box.
 */
package com.belvatro.wain.LEGA.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.belvatro.wain.LEGA.utils.DisplayUtils;

class NewsGridImageListener extends SimpleImageLoadingListener {
    final NewsGridAdapter adapter;

    NewsGridImageListener(NewsGridAdapter _adapter) {
	super();
	adapter = _adapter;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
	super.onLoadingStarted(imageUri, view);
	ImageView imageView = (ImageView) view;
	// CENTER_INSIDE keeps the placeholder at its own size while the real image loads.
	imageView.setScaleType(ScaleType.CENTER_INSIDE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	super.onLoadingComplete(imageUri, view, loadedImage);

	// The fallback width of one third of the screen is used only when no bitmap was delivered.
	int width = DisplayUtils.getScreenWidth(adapter.context) / 3;
	int height = view.getLayoutParams().height;
	// For example, a height of 200 with a 400x300 bitmap gives 200 * 400 / 300 = 266 after integer
	// division.
	if (loadedImage != null) {
	    // keep the bitmap's aspect ratio at the view's height
	    width = height * loadedImage.getWidth() / loadedImage.getHeight();
	}
	// New RelativeLayout params replace the old ones. The cell's parent must therefore be a
	// RelativeLayout, and any margins or rules from the layout file are dropped.
	RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width, height);
	view.setLayoutParams(param);

	ImageView imageView = (ImageView) view;
	// FIT_XY does not distort here because the box now has the bitmap's proportions.
	imageView.setScaleType(ScaleType.FIT_XY);
    }

}
