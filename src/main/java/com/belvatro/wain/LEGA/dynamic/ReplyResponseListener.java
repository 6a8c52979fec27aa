/*
 * Finishes a reply submission: it closes the loading and reply dialogs stored in CommentDialogs,
 * toasts the server message, and on ReturnCode 0 hands the returned reply to the ReplyCallback
 * with the captured type and index.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.content.Context;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.model.BaseComment;
import com.belvatro.wain.LEGA.dynamic.model.CommentModel;
import com.quararex.dna.utils.ToastUtils;

class ReplyResponseListener implements Response.Listener {
    private final Context ctx;
    private final CommentDialogs.ReplyCallback callback;
    private final int type;
    private final int index;

    ReplyResponseListener(Context ctx, CommentDialogs.ReplyCallback callback, int type, int index) {
        this.ctx = ctx;
        this.callback = callback;
        this.type = type;
        this.index=index;
    }

    @Override
    public void onResponse(Object obj) {
        CommentModel appReplyModel = (CommentModel) obj;
        handleReplyResponse(appReplyModel);
    }


    public void handleReplyResponse(CommentModel appReplyModel) {
        // Dismissal comes first and regardless of outcome; when the popup path was used, the popup
        // was already closed by its send handler.
        if (CommentDialogs.loadingDialog != null) {
            CommentDialogs.loadingDialog.dismiss();
        }

        if (CommentDialogs.replyDialog != null) {
            CommentDialogs.replyDialog.dismiss();
        }

        if (appReplyModel != null) {

            ToastUtils.showShort(ctx, appReplyModel.Message);

            // A non-zero code shows only the toast; a null model shows the generic error, and in
            // neither case is the callback called.
            if (appReplyModel.ReturnCode == 0) {
                BaseComment reply = appReplyModel.ReturnObject;

                if (callback != null) {
                    callback.onReplySuccess(type, index, reply);
                }
            }

        } else {
            ToastUtils.showShort(ctx, ctx.getString(R.string.unknow_error));
        }
    }
}
