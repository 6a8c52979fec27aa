/*
 * Hides the soft keyboard for the whole activity whenever the reply AlertDialog is dismissed, by
 * any route.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.content.Context;
import android.content.DialogInterface;

import com.belvatro.wain.LEGA.utils.KeyboardUtils;

class ReplyDismissListener implements DialogInterface.OnDismissListener {
    private final Context ctx;

    ReplyDismissListener(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        KeyboardUtils.hideKeyboardInActivity(ctx);
    }
}
