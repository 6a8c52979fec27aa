/*
 * Turns a chooser selection into an image source: position 0 starts the camera, 1 opens the
 * gallery, and any other position does nothing.
 */
package com.quararex.dna.utils;

import android.app.Activity;
import android.content.Context;

class ChooserCallback implements PopupHelper.PopupCallback {
	private final Context	context;

	/**
	 * The context must be an Activity for the casts below; showChooser creates this callback only
	 * in that case.
	 */
	ChooserCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onItemSelected(int position) {
		if (position == 0)
			ImagePickHelper.startCamera((Activity) context);
		else if (position == 1)
			ImagePickHelper.pickFromGallery((Activity) context);
	}

}
