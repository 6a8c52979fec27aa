/*
 * Click handler for the popup's camera button. If storage reports no SD card it shows a short
 * toast and stops; otherwise it starts the camera and dismisses the shared popup.
 */
package com.quararex.dna.utils;

import android.app.Activity;
import android.view.View;

import com.quararex.dna.R;

class CameraClickListener implements View.OnClickListener {
	private final Activity	activity;

	CameraClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!StorageHelper.isSdcardAvailable()) {
			ToastUtils.showShortRes(activity, R.string.sdcard_no_avaiable);
			return;
		}

		ImagePickHelper.startCamera(activity);

		if (ImagePickHelper.popupWindow != null) {
			ImagePickHelper.popupWindow.dismiss();
		}
	}
}
