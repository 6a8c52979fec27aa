/*
 * Dismiss listener that does nothing when its dialog closes.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialog) {
    }

}
