/*
 * Shows each warning text from the length watcher as a short toast; wired to the input of the
 * AlertDialog variant in CommentDialogs.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.content.Context;

import com.belvatro.wain.LEGA.utils.MaxLengthTextWatcher;
import com.quararex.dna.utils.ToastUtils;

class ReplyTextToastListener implements MaxLengthTextWatcher.WarningListener {
    private final Context ctx;

    ReplyTextToastListener(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void onWarning(String txt) {
        ToastUtils.showShort(ctx, txt);
    }
}
