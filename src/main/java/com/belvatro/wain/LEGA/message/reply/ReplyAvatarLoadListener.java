/*
 * Sizes the reply author's avatar view after loading the same way, making the image's shorter side
 * equal avatarSize, and skips resizing when the bitmap or layout parameters are null.
 */
package com.belvatro.wain.LEGA.message.reply;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ReplyAvatarLoadListener extends SimpleImageLoadingListener {
	final ReplyListAdapter adapter;
	ReplyAvatarLoadListener(ReplyListAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
		if(loadedImage!=null&&params!=null){
			int h = adapter.avatarSize*loadedImage.getHeight()/loadedImage.getWidth();
			// Tall images (h at least avatarSize) keep width avatarSize and grow in height; wide
			// ones are pinned to avatarSize high and widened to match.
			if(h<adapter.avatarSize){
				params.height = adapter.avatarSize;
				params.width = loadedImage.getWidth()*adapter.avatarSize/loadedImage.getHeight();
			}else{
				params.width = adapter.avatarSize;
				params.height = h;
			}
		}			
	}

}
