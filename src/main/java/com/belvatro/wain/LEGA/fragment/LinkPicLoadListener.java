/*
 * Resizes a link-card picture once it loads, so that its shorter side equals the adapter's
 * linkPicSize and its aspect ratio is kept, mirroring AvatarLoadListener for FrameLayout
 * parameters.
 */
package com.belvatro.wain.LEGA.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class LinkPicLoadListener extends SimpleImageLoadingListener{
	  LinkPicLoadListener(DynamicArticleAdapter adapter) {
        super();
        this.adapter=adapter;
    }
	 final DynamicArticleAdapter adapter;
	
	 @Override
	 public void onLoadingComplete(String imageUri, View view, Bitmap bitmap)
     {
         // The view is cast to ImageView and its parameters to FrameLayout parameters, so it must
         // be a picture inside a FrameLayout.
         super.onLoadingComplete(imageUri, view, bitmap);
         if(bitmap != null)
         {
             FrameLayout.LayoutParams layoutparams = (FrameLayout.LayoutParams)((ImageView)view).getLayoutParams();
             // For example, with linkPicSize 237 and a 400x200 bitmap, i = 118, so height becomes
             // 237 and width 474. A taller bitmap keeps a width of 237 instead.
             int i = (adapter.linkPicSize * bitmap.getHeight()) / bitmap.getWidth();
             if(i < adapter.linkPicSize)
             {
                 layoutparams.height = adapter.linkPicSize;
                 layoutparams.width = (adapter.linkPicSize * bitmap.getWidth()) / bitmap.getHeight();
             } else
             {
                 layoutparams.width = adapter.linkPicSize;
                 layoutparams.height = i;
             }
         }
     }
	
}
