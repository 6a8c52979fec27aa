/*
 * Shows each warning text from the length watcher as a short toast on the stored context; wired to
 * the popup input in CommentDialogs.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.content.Context;

import com.belvatro.wain.LEGA.utils.MaxLengthTextWatcher;
import com.quararex.dna.utils.ToastUtils;

class PopupTextToastListener implements MaxLengthTextWatcher.WarningListener {
    private final Context ctx;

    PopupTextToastListener(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void onWarning(String txt) {
        ToastUtils.showShort(ctx, txt);
    }
}
