/*
 * Runs after the current user's avatar loads and resizes its image view, setting the shorter
 * bitmap side to avatarSize and scaling the longer side in proportion.
 */
package com.belvatro.wain.LEGA.chat.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class OutgoingAvatarLoadListener extends SimpleImageLoadingListener {
	final ChatMessageAdapter adapter;

	OutgoingAvatarLoadListener(ChatMessageAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The view's layout params must be FrameLayout params, or the cast throws.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view
				.getLayoutParams();
		if(loadedImage != null && params != null) {
			// With avatarSize 100, a 300×150 bitmap gives 100·150/300 = 50, so the view becomes
			// 200 by 100. A 100×100 bitmap gives 100, which is not less than 100, so the view
			// becomes 100 by 100.
			int tempWidth = adapter.avatarSize * loadedImage.getHeight() / (loadedImage
					.getWidth());
			if (tempWidth < adapter.avatarSize) {
				params.height = adapter.avatarSize;
				params.width = loadedImage.getWidth() * adapter.avatarSize / loadedImage.getHeight();
			} else {
				params.width = adapter.avatarSize;
				params.height = tempWidth;
			}
		}
	}
}
