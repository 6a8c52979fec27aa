/*
 * Handles clicks on the reply popup's root view: it hides the keyboard for the input field, then
 * dismisses whichever popup CommentDialogs currently stores, if any, without sending the text.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.belvatro.wain.LEGA.utils.KeyboardUtils;

class PopupOutsideClickListener implements View.OnClickListener {
    private final Context ctx;
    private final EditText replyEt;

    PopupOutsideClickListener(Context ctx, EditText replyEt) {
        this.ctx = ctx;
        this.replyEt = replyEt;
    }

    @Override
    public void onClick(View view) {
        KeyboardUtils.hideKeyboard(ctx, replyEt);
        if (CommentDialogs.popupWindow != null) {
            CommentDialogs.popupWindow.dismiss();
        }
    }
}
