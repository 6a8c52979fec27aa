/*
 * Resizes the shake image once it has loaded. The image is stretched to fill the view (FIT_XY),
 * and the view's height is set so the image keeps its aspect ratio at the screen width minus 30 dp
 * on each side.
 */
package com.belvatro.wain.LEGA.discover;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.quararex.dna.utils.DisplayUtils;
import com.quararex.dna.utils.ScreenUtils;

class ShakeImageLoadListener extends SimpleImageLoadingListener{

	ShakeImageLoadListener(ShakeFragment fragment){
		
		this.fragment = fragment;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		if (loadedImage != null) {
			int imageWidth = loadedImage.getWidth();
			int imageHeight = loadedImage.getHeight();
			int targetWidth = ScreenUtils.getScreenWidth(fragment.activity) 
					- DisplayUtils.dpToPx(fragment.activity, 30) * 2;
			// Example: a 1080 px screen at 3x density gives 1080 - 90*2 = 900 px, so a 600x400
			// image gets a height of 400*900/600 = 600 px. Only the height is written to the
			// layout params.
			int targetHeight = imageHeight * targetWidth / imageWidth;

			((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
			view.getLayoutParams().height = targetHeight;
		}
	}
	
	final ShakeFragment fragment;

}
