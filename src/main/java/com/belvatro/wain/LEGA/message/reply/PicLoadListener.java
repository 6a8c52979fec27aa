/*
 * Resizes a reply's quoted-article thumbnail once the image loader finishes, so the image's
 * shorter side equals the adapter's picSize and the other side keeps the image's aspect ratio.
 */
package com.belvatro.wain.LEGA.message.reply;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class PicLoadListener extends SimpleImageLoadingListener {
	final ReplyListAdapter adapter;

	PicLoadListener(ReplyListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		if(loadedImage!=null){
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) ((ImageView) view).getLayoutParams();
			// h is the height if the width is pinned to picSize; e.g. picSize 200 and a 400x200
			// image give h 100, so the first branch sets the height to 200 and the width to 400.
			int h = adapter.picSize * loadedImage.getHeight()
					/ loadedImage.getWidth();
			if (h < adapter.picSize) {
				params.height = adapter.picSize;
				params.width = loadedImage.getWidth() * adapter.picSize
						/ loadedImage.getHeight();

			} else {
				params.width = adapter.picSize;
				params.height = h;
			}
			
		}

	}

}
