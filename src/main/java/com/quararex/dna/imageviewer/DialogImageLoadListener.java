/*
 * Handles the first image load of an ImageZoomDialog. On success it installs the bitmap with the
 * same reset, scale, constrain and apply steps used for the big image. On success and on failure
 * alike, it then asks the dialog to load its displayUrl. This callback never dismisses the loading
 * dialog.
 */
package com.quararex.dna.imageviewer;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.quararex.dna.utils.ToastUtils;

class DialogImageLoadListener extends SimpleImageLoadingListener {
    /**
     * Used only in the log message below.
     */
    private final boolean showBigImg;
    final ImageZoomDialog dialog;
    private final String url;

    DialogImageLoadListener(final ImageZoomDialog dialog, final String url, final boolean showBigImg) {
        this.dialog = dialog;
        this.url = url;
        this.showBigImg = showBigImg;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		ToastUtils.log(ImageZoomDialog.TAG, "Image has loaded, url:" + url + ", showBigImg:" + showBigImg);
		dialog.bitmap = loadedImage;
		dialog.matrix.reset();
		dialog.scaleToScreenWidth();
		dialog.constrainMatrix();
		dialog.imageView.setImageMatrix(dialog.matrix);
		if (dialog.ready) {
			dialog.btnSave.setVisibility(View.VISIBLE);
		}
		// Chaining the displayUrl load here and in onLoadingFailed means it follows the first
		// attempt whether or not that attempt produced a bitmap.
		dialog.loadImageUrl(dialog.displayUrl);
    }
    
    @Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    	dialog.loadImageUrl(dialog.displayUrl);
	}
}
