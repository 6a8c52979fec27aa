/*
 * Turns a tap on a reason in the report dialog's list into a report submission for the stored
 * target.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.content.Context;
import android.content.DialogInterface;

class DialogChoiceListener implements DialogInterface.OnClickListener {

    private final Context context;
    private final ReportDialogs.ReportCallback listener;
    private final int targetId;
    private final int option;
    private final int targetType;

    DialogChoiceListener(Context context, ReportDialogs.ReportCallback listener, int targetId, int targetType, int option) {
        this.context = context;
        this.listener = listener;
        this.targetId = targetId;
        this.targetType = targetType ;
        this.option = option;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the 0-based item index and is shifted by one. For example, the first reason
        // (which 0) submits 1 and the third submits 3, while option passes through unchanged.
        ReportDialogs.submitReport(context, listener, targetId, targetType, which + 1, option);
    }
}
