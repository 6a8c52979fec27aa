package com.belvatro.wain.LEGA.dynamic;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 原动态链接图片加载完成后按比例调整大小
 */
class DetailPhotoLoadingListener extends SimpleImageLoadingListener {

    final DynamicDetailActivity activity;

    DetailPhotoLoadingListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
        if (bitmap != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
            if (params != null) {
                int height = activity.linkPicSize * bitmap.getHeight() / bitmap.getWidth();
                if (height < activity.linkPicSize) {
                    params.height = activity.linkPicSize;
                    params.width = activity.linkPicSize * bitmap.getWidth() / bitmap.getHeight();
                } else {
                    params.width = activity.linkPicSize;
                    params.height = height;
                }
            }
        }
    }
}
