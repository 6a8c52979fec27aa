/*
 * Send handler for the reply popup: it hides the keyboard, closes the popup stored in
 * CommentDialogs, then submits the typed text as a comment or a reply according to the type
 * captured when the popup was built.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.belvatro.wain.LEGA.utils.KeyboardUtils;

class PopupSubmitClickListener implements View.OnClickListener {
    private final Context ctx;
    private final EditText replyEt;
    private final int type;
    private final CommentDialogs.ReplyCallback callback;
    private final int articleId;
    private final int index;
    private final int replyId;

    PopupSubmitClickListener(Context ctx, EditText replyEt, int type, CommentDialogs.ReplyCallback callback, int articleId, int index, int replyId) {
        this.ctx = ctx;
        this.replyEt = replyEt;
        this.type = type;
        this.callback = callback;
        this.articleId = articleId;
        this.index = index;
        this.replyId = replyId;
    }

    @Override
    public void onClick(View view) {
        // The popup closes before the request starts, so only the loading dialog shows while it
        // runs; the EditText is still read afterwards.
        KeyboardUtils.hideKeyboard(ctx, replyEt);
        if (CommentDialogs.popupWindow != null) {
            CommentDialogs.popupWindow.dismiss();
        }

        // Types other than TYPE_COMMENT and TYPE_REPLY close the popup and send nothing.
        if (type == CommentDialogs.TYPE_COMMENT) {
            CommentDialogs.submitComment(ctx, callback, type, articleId, index, replyEt.getText().toString());
        } else if (type == CommentDialogs.TYPE_REPLY) {
            CommentDialogs.submitReply(ctx, callback, type, articleId, replyId, index, replyEt.getText().toString());
        }
    }
}
