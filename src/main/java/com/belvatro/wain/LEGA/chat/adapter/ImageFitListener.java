/*
 * Resizes an image view once its bitmap finishes loading. The image keeps its aspect ratio and its
 * shorter side becomes the adapter's avatarSize. Only the view's existing FrameLayout params are
 * changed.
 */
package com.belvatro.wain.LEGA.chat.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageFitListener extends SimpleImageLoadingListener {

    final ConversationListAdapter parent;
    ImageFitListener(ConversationListAdapter parent) {
        this.parent = parent;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) view.getLayoutParams();
        if(loadedImage != null && layout != null){ //按比例缩放图片,较短的一边等于 avatarSize
            // This is the height if the width is pinned to avatarSize. With avatarSize 100 and a
            // 200x100 bitmap it is 50, which is below 100, so the height is pinned to 100 instead
            // and the width becomes 200*100/100 = 200.
            int calHeight = parent.avatarSize * loadedImage.getHeight() / loadedImage.getWidth();
            if(calHeight < parent.avatarSize){
                layout.height = parent.avatarSize;
                layout.width = loadedImage.getWidth() * parent.avatarSize / loadedImage.getHeight();
            }else{
                layout.width = parent.avatarSize;
                layout.height = calHeight;
            }
        }
    }
}
