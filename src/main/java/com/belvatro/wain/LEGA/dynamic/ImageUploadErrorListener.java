/*
 * On a failed image upload it still advances uploadIndex and calls onPicUploadDone, so a failure
 * is counted just like a finished upload.
 */
package com.belvatro.wain.LEGA.dynamic;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;

class ImageUploadErrorListener implements ErrorCallback {

	final DynamicSendActivity activity;

	ImageUploadErrorListener(DynamicSendActivity dynamicSendActivity) {
		this.activity = dynamicSendActivity;
	}

	@Override
	public void onError(VolleyError error) {
		activity.uploadIndex.incrementAndGet();
		activity.onPicUploadDone();
	}

}
