/*
 * Stores the bitmap loaded by Universal Image Loader as CharacterDetailActivity3's background once
 * loading completes; other loading events keep SimpleImageLoadingListener's empty defaults.
 */
package com.belvatro.wain.LEGA.discover;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CharacterDetail3ImageListener extends SimpleImageLoadingListener {

	CharacterDetail3ImageListener(CharacterDetailActivity3 activity) {
		this.activity = activity;
	}

	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		activity.background = loadedImage;
	}
	
	final  CharacterDetailActivity3 activity;

}
