/*
 * Receives the text result of one picture upload started by DynamicSendActivity through an async
 * HTTP client. On success the JSON is parsed into a FileOptionModel. With return code 0, the
 * picPaths entry at position is replaced by the server Url, and the returned object is stored in
 * uploadResults under that Url. Success and failure both increment uploadIndex and call
 * onPicUploadDone, so each upload is counted once either way.
 */
package com.belvatro.wain.LEGA.dynamic;

import com.google.gson.Gson;
import com.belvatro.wain.LEGA.dynamic.model.FileOptionModel;
import com.quararex.dna.utils.ToastUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

class FileUploadResponseHandler extends TextHttpResponseHandler {

    final DynamicSendActivity activity;
    /**
     * Index in picPaths of the picture this upload belongs to.
     */
    private final int         position;

    FileUploadResponseHandler(DynamicSendActivity dynamicsendactivity, int i) {
        super();
        activity = dynamicsendactivity;
        position = i;
    }

    @Override
    public void onFailure(int statusCode, Header headers[], String result, Throwable throwable) {
        ToastUtils.log(DynamicSendActivity.TAG, (new StringBuilder("onFailure result:")).append(result).toString());
        activity.uploadIndex.incrementAndGet();
        activity.onPicUploadDone();
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], String result) {
        Gson gson = new Gson();
        ToastUtils.log(DynamicSendActivity.TAG, (new StringBuilder("onSuccess result:")).append(result).toString());
        FileOptionModel fileoptionmodel = (FileOptionModel) gson.fromJson(result, FileOptionModel.class);
        // A non-zero return code leaves the local path in picPaths but still counts the upload as
        // done below.
        if (fileoptionmodel != null && fileoptionmodel.ReturnCode == 0) {
            String fileUrl = fileoptionmodel.ReturnObject.Url;
            activity.picPaths.set(position, fileUrl);
            activity.uploadResults.put(fileUrl, fileoptionmodel.ReturnObject);
            ToastUtils.log(DynamicSendActivity.TAG, (new StringBuilder("uploadDynamicFile url:")).append(fileUrl).toString());
        }
        activity.uploadIndex.incrementAndGet();
        activity.onPicUploadDone();
    }
}
