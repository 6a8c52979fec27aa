/*
 * Handles the reply to one file upload, which is identified by its slot index in picPaths. On
 * success the slot's entry is replaced by the server URL, and the returned object is stored under
 * that URL in uploadResults.
 */
package com.belvatro.wain.LEGA.dynamic;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.dynamic.model.FileOptionModel;
import com.quararex.dna.utils.ToastUtils;

class FileUploadResponseListener implements Response.Listener<FileOptionModel> {

	private final int index;
	final DynamicSendActivity activity;

	FileUploadResponseListener(DynamicSendActivity dynamicSendActivity, int index) {
		this.activity = dynamicSendActivity;
		this.index = index;
	}

	@Override
	public void onResponse(FileOptionModel response) {
		handleFileUploadResponse(response);
	}

	public void handleFileUploadResponse(FileOptionModel response) {
		if (response != null && response.ReturnCode == 0) {
			String url = response.ReturnObject.Url;
			activity.picPaths.set(index, url);
			activity.uploadResults.put(url, response.ReturnObject);
			ToastUtils.log(DynamicSendActivity.TAG, "uploadDynamicFile url:" + url);
		}
		// Runs whether or not the upload succeeded; a failed slot keeps its earlier value in
		// picPaths.
		activity.uploadIndex.incrementAndGet();
		activity.onPicUploadDone();
	}

}
