/*
 * Send handler for the AlertDialog variant: it hides the keyboard and submits the typed text as a
 * comment or a reply by the captured type. Unlike the popup handler it leaves the dialog open; the
 * response listener closes it when the server answers.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.belvatro.wain.LEGA.utils.KeyboardUtils;

class ReplySubmitClickListener implements View.OnClickListener {
    private final Context ctx;
    private final int type;
    private final CommentDialogs.ReplyCallback callback;
    private final int articleId;
    private final int index;
    private final EditText replyEt;
    private final int replyId;

    ReplySubmitClickListener(Context ctx, int type, CommentDialogs.ReplyCallback callback, int articleId, int index, EditText replyEt, int replyId) {
        this.ctx = ctx;
        this.type = type;
        this.callback = callback;
        this.articleId = articleId;
        this.index = index;
        this.replyEt = replyEt;
        this.replyId = replyId;
    }

    @Override
    public void onClick(View view) {
        KeyboardUtils.hideKeyboardInActivity(ctx);

        if (type == CommentDialogs.TYPE_COMMENT) {
            CommentDialogs.submitComment(ctx, callback, type, articleId, index, replyEt.getText().toString());
        } else if (type == CommentDialogs.TYPE_REPLY) {
            CommentDialogs.submitReply(ctx, callback, type, articleId, replyId, index, replyEt.getText().toString());
        } else {
            // With any other type nothing is sent and the stored dialog is just closed.
            if (CommentDialogs.replyDialog != null) {
                CommentDialogs.replyDialog.dismiss();
            }
        }
    }
}
