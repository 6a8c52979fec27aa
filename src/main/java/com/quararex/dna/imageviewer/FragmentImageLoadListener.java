package com.quararex.dna.imageviewer;

import android.graphics.Bitmap;
import android.view.View;

import com.c.a.b.f.SimpleImageLoadingListener;
import com.quararex.dna.utils.ToastUtils;

class FragmentImageLoadListener extends SimpleImageLoadingListener {
    final ZoomedImageFragment fragment;

    FragmentImageLoadListener(final ZoomedImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(final String imageUri, final View view, final Bitmap loadedImage) {
    	super.a(imageUri, view, loadedImage);
        fragment.bitmap = loadedImage;
        ToastUtils.log(ZoomedImageFragment.TAG, "index:" + fragment.index + " loading image successfully");
        fragment.matrix.reset();
        fragment.scaleToScreenWidth();
        fragment.constrainMatrix();
        fragment.imageView.setImageMatrix(fragment.matrix);
        fragment.viewSwitcher.showNext();
    }
}
