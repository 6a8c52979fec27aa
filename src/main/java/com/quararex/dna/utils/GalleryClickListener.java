/*
 * Gallery-button handler: it starts the image picker for the activity, then dismisses the shared
 * popup if one exists.
 */
package com.quararex.dna.utils;

import android.app.Activity;
import android.view.View;

class GalleryClickListener implements View.OnClickListener {
	private final Activity	activity;

	GalleryClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ImagePickHelper.pickFromGallery(activity);
		if (ImagePickHelper.popupWindow != null) {
			ImagePickHelper.popupWindow.dismiss();
		}
	}
}
