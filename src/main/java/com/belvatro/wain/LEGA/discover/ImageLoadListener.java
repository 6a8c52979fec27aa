/*
 * When an image finishes loading, resizes its view to the full screen width and sets the height
 * that keeps the bitmap's aspect ratio.
 */
package com.belvatro.wain.LEGA.discover;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.quararex.dna.utils.ScreenUtils;

class ImageLoadListener extends SimpleImageLoadingListener
{

    final DiscoverMainFragment2 fragment;


    ImageLoadListener(DiscoverMainFragment2 discovermainfragment2)
    {
        fragment = discovermainfragment2;
    }

    @Override
	public void onLoadingComplete(String s, View view, Bitmap bitmap)
    {
        // A failed load passes a null bitmap, and the view is then left as it is.
        if(bitmap != null)
        {
            // 按屏幕宽度等比缩放图片高度
        	RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
            if(layoutParams != null)
            {
            	layoutParams.width = ScreenUtils.getScreenWidth(fragment.activity);
            	// Integer math, with the multiply done before the divide: screen width 1080 and a
            	// 600x400 bitmap give 1080 * 400 / 600 = 720.
            	layoutParams.height = (layoutParams.width * bitmap.getHeight()) / bitmap.getWidth();
            	view.setLayoutParams(layoutParams);
            }
        }
    }

}
