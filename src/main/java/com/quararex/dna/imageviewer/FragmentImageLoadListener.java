/*
 * Handles one pager page's image load. When the image arrives, the bitmap is stored in the
 * ZoomedImageFragment. The fragment's matrix is then reset, scaled to screen width, constrained
 * and applied to its image view, and the view switcher moves to its next child.
 */
package com.quararex.dna.imageviewer;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.quararex.dna.utils.ToastUtils;

class FragmentImageLoadListener extends SimpleImageLoadingListener {
    final ZoomedImageFragment fragment;

    FragmentImageLoadListener(final ZoomedImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingComplete(final String imageUri, final View view, final Bitmap loadedImage) {
    	super.onLoadingComplete(imageUri, view, loadedImage);
        fragment.bitmap = loadedImage;
        ToastUtils.log(ZoomedImageFragment.TAG, "index:" + fragment.index + " loading image successfully");
        fragment.matrix.reset();
        fragment.scaleToScreenWidth();
        fragment.constrainMatrix();
        fragment.imageView.setImageMatrix(fragment.matrix);
        // Advances the switcher by one child on each completed load, replacing whatever child it
        // showed before.
        fragment.viewSwitcher.showNext();
    }
}
