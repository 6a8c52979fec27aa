/*
 * Resizes an avatar view once its image has loaded, so the image keeps its aspect ratio and its
 * shorter side equals the adapter's avatarSize.
 */
package com.belvatro.wain.LEGA.discover.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AvatarLoadListener extends SimpleImageLoadingListener {

	final NearbyFriendAdapter owner;

	AvatarLoadListener(NearbyFriendAdapter nearbyFriendAdapter) {
		this.owner = nearbyFriendAdapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		if (loadedImage != null) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view
					.getLayoutParams();
			if (params != null) {
				// This is the height after scaling to a width of avatarSize. For example, with a
				// size of 100 and a 200x100 image, height is 50, which is below 100, so the first
				// branch gives width 200 and height 100.
				int height = owner.avatarSize * loadedImage.getHeight()
						/ loadedImage.getWidth();
				if (height < owner.avatarSize) {
					params.height = owner.avatarSize;
					params.width = owner.avatarSize * loadedImage.getWidth()
							/ loadedImage.getHeight();
				} else {
					params.width = owner.avatarSize;
					params.height = height;
				}
			}
		}
	}
}
