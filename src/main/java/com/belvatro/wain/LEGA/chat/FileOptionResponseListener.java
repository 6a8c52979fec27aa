/*
 * Handles the result of a photo file upload in the chat screen: it re-enables photo sending,
 * closes the loading dialog and, when the upload succeeds, sends the returned file URL as a chat
 * message.
 */
package com.belvatro.wain.LEGA.chat;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.dynamic.model.BaseFileOption;
import com.belvatro.wain.LEGA.dynamic.model.FileOptionModel;
import com.quararex.dna.utils.ToastUtils;

/**
 * 文件上传结果，成功后发送图片消息
 *
 */
class FileOptionResponseListener implements Response.Listener<FileOptionModel> {
    final ChatMainActivity activity;

    FileOptionResponseListener(ChatMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(FileOptionModel response) {
        handleFileOption(response);
    }

    public void handleFileOption(FileOptionModel result) {
        // Reset first so photo sending is re-enabled on every reply, even a null one;
        // ImageSendErrorListener does the same on errors.
        activity.canSendPhoto = true;
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        if (result == null) {
            return;
        }

        if (result.ReturnCode == 0) {
            BaseFileOption option = result.ReturnObject;
            if (option != null) {
                activity.sendTextMessage(option.Url, null);
            }
        } else {
            // Any nonzero ReturnCode shows the server's Message as a toast and sends nothing.
            ToastUtils.showShort(activity.activity, result.Message);
        }
    }
}
