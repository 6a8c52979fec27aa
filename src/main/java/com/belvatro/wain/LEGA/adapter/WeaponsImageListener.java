/*
 * Sizes a weapon cell's image after loading. It sets the view to a square whose side is the
 * adapter's itemSize minus 40dp and shows the bitmap scaled to fit inside it.
 */
package com.belvatro.wain.LEGA.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.belvatro.wain.LEGA.utils.DensityUtils;

class WeaponsImageListener extends SimpleImageLoadingListener {
    final WeaponsAdapter adapter;

    WeaponsImageListener(WeaponsAdapter _adapter) {
	super();
	adapter = _adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	super.onLoadingComplete(imageUri, view, loadedImage);
	FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) view.getLayoutParams();
	// Edits the existing params in place, so the view must sit in a FrameLayout. For example,
	// itemSize 243 at density 3 gives 243 - 120 = 123 pixels per side.
	param.height=param.width = adapter.itemSize - DensityUtils.dpToPx(adapter.context, 40.0F) ;
	ImageView v = (ImageView) view;
	v.setScaleType(ScaleType.FIT_CENTER);
	v.setAdjustViewBounds(true);
	// The bitmap is set explicitly after the parent callback. Together with FIT_CENTER, this keeps
	// its proportions within the square.
	v.setImageBitmap(loadedImage);
    }
}
