/*
 * Sets a loaded image's layout size so that its shorter side equals avatarSize and the longer side
 * is scaled in proportion.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class SendImageLoadListenerAlt extends SimpleImageLoadingListener {

	final DynamicSendActivity activity;

	SendImageLoadListenerAlt(DynamicSendActivity dynamicSendActivity) {
		this.activity = dynamicSendActivity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imageView
					.getLayoutParams();
			// With avatarSize 100, a 300x200 image gives a dstHeight of 66, so the height becomes
			// 100 and the width 150. A 200x300 image gives a width of 100 and a height of 150.
			int dstHeight = (activity.avatarSize * loadedImage.getHeight()) / (loadedImage.getWidth());
			if(dstHeight < activity.avatarSize) {
				params.height = activity.avatarSize;
				params.width = (activity.avatarSize * loadedImage.getWidth())
						/ (loadedImage.getHeight());
			} else {
				params.width = activity.avatarSize;
				params.height = dstHeight;
			}
		}
	}

}
