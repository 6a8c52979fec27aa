/*
 * Handles the finished load of the full-size image for an ImageZoomDialog. It stores the bitmap in
 * the dialog and rebuilds the dialog's display matrix. Once the dialog reports ready, it also
 * shows the save button and closes the loading dialog. It writes straight into the dialog's
 * package-visible fields.
 */
package com.quararex.dna.imageviewer;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.quararex.dna.utils.ToastUtils;

class BigImageLoadListener extends SimpleImageLoadingListener {
	private final String url;

	BigImageLoadListener(final ImageZoomDialog dialog, String url) {
		this.dialog = dialog;
		this.url = url;
	}

	final ImageZoomDialog dialog;
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
		ToastUtils.log(ImageZoomDialog.TAG, "loading big image successfully, url:" + url);
		dialog.bitmap = loadedImage;
		// The matrix is reset first so the fit is computed for the new bitmap from identity, not
		// stacked on the previous image's transform. The order is scale to width, then constrain,
		// then apply to the view.
		dialog.matrix.reset();
		dialog.scaleToScreenWidth();
		dialog.constrainMatrix();
		dialog.imageView.setImageMatrix(dialog.matrix);
		// Until the dialog is ready, this load leaves the save button hidden and does not dismiss
		// the loading dialog.
		if (dialog.ready) {
			dialog.btnSave.setVisibility(View.VISIBLE);
			dialog.loadingDialog.dismiss();
		}
	}
	
	@Override
	public void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
	}
	
}
