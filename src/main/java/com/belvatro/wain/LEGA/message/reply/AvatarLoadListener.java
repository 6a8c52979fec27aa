/*
 * Once an avatar bitmap has loaded, resizes its view to the bitmap's aspect ratio. The shorter
 * side becomes the adapter's avatarSize, so the longer side can exceed it; the view's params must
 * be FrameLayout.LayoutParams.
 */
package com.belvatro.wain.LEGA.message.reply;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AvatarLoadListener extends SimpleImageLoadingListener {
	final AvatarAdapter adapter;

	AvatarLoadListener(AvatarAdapter avatarAdapter) {
		this.adapter = avatarAdapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view,
			Bitmap bitmap) {
		super.onLoadingComplete(imageUri, view, bitmap);
		if (bitmap != null) {
			final ViewGroup.LayoutParams layoutParams = view
					.getLayoutParams();
			if (layoutParams != null) {
				// Example with avatarSize 60: a 200x100 bitmap gives i = 30, which is below 60, so
				// height becomes 60 and width 120. A 100x200 bitmap gives i = 120, so width
				// becomes 60 and height 120. Integer division rounds down.
				int i = this.adapter.avatarSize
						* bitmap.getHeight() / bitmap.getWidth();
				if (i < this.adapter.avatarSize) {
					((FrameLayout.LayoutParams) layoutParams).height = this.adapter.avatarSize;
					((FrameLayout.LayoutParams) layoutParams).width = (this.adapter.avatarSize
							* bitmap.getWidth() / bitmap.getHeight());
				} else {
					((FrameLayout.LayoutParams) layoutParams).width = this.adapter.avatarSize;
					((FrameLayout.LayoutParams) layoutParams).height = i;
				}
			}
		}
	}
}
