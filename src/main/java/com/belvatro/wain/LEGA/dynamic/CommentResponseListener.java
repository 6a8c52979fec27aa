/*
 * Finishes a comment submission: it closes the loading and reply dialogs stored in CommentDialogs,
 * toasts the server message, and on ReturnCode 0 passes the returned comment to the caller's
 * ReplyCallback with the type and index captured at submit time.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.content.Context;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.model.BaseComment;
import com.belvatro.wain.LEGA.dynamic.model.CommentModel;
import com.quararex.dna.utils.ToastUtils;

class CommentResponseListener implements Response.Listener {
    private final Context ctx;
    private final CommentDialogs.ReplyCallback callback;
    private final int type;
    private final int index;

    CommentResponseListener(Context ctx, CommentDialogs.ReplyCallback callback, int type, int index) {
        this.ctx = ctx;
        this.callback = callback;
        this.type = type;
        this.index=index;
    }

    @Override
    public void onResponse(Object obj) {
        CommentModel commentModel = (CommentModel) obj;
        handleCommentResponse(commentModel);
    }


    public void handleCommentResponse(CommentModel commentModel) {
        // Both dialogs are dismissed before the result is checked, so they close on success and on
        // a server error alike.
        if (CommentDialogs.loadingDialog != null) {
            CommentDialogs.loadingDialog.dismiss();
        }

        if (CommentDialogs.replyDialog != null) {
            CommentDialogs.replyDialog.dismiss();
        }

        if (commentModel != null) {

            // The server message is shown whatever the code; a null model shows the generic error
            // instead and skips the callback.
            ToastUtils.showShort(ctx, commentModel.Message);

            if (commentModel.ReturnCode == 0) {
                BaseComment reply = commentModel.ReturnObject;

                if (callback != null) {
                    callback.onReplySuccess(type, index, reply);
                }
            }

        } else {
            ToastUtils.showShort(ctx, ctx.getString(R.string.unknow_error));
        }
    }
}
