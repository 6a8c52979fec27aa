package com.quararex.dna.imageviewer;

import android.graphics.Bitmap;
import android.view.View;

import com.c.a.b.f.SimpleImageLoadingListener;
import com.quararex.dna.utils.ToastUtils;

class BigImageLoadListener extends SimpleImageLoadingListener {
	private final String url;

	BigImageLoadListener(final ImageZoomDialog dialog, String url) {
		this.dialog = dialog;
		this.url = url;
	}

	final ImageZoomDialog dialog;
	@Override
	public void a(String imageUri, View view, Bitmap loadedImage) {
		super.a(imageUri, view, loadedImage);
		ToastUtils.log(ImageZoomDialog.TAG, "loading big image successfully, url:" + url);
		dialog.bitmap = loadedImage;
		dialog.matrix.reset();
		dialog.scaleToScreenWidth();
		dialog.constrainMatrix();
		dialog.imageView.setImageMatrix(dialog.matrix);
		if (dialog.ready) {
			dialog.btnSave.setVisibility(View.VISIBLE);
			dialog.loadingDialog.dismiss();
		}
	}
	
	@Override
	public void a(String imageUri, View view) {
		super.a(imageUri, view);
	}
	
}
