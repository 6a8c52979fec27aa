/*
 * Handles the server reply to a report submission. It dismisses the loading and report dialogs
 * held statically in ReportDialogs, shows the server message, and on success hands the reported
 * target and list position to the callback.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.content.Context;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.model.CommentModel;
import com.quararex.dna.utils.ToastUtils;

class CommentPostListener implements Response.Listener<CommentModel> {

    private final Context context;
    private final ReportDialogs.ReportCallback listener;
    private final int targetId;
    /**
     * The list position is never used here, only handed back unchanged to the callback.
     */
    private final int position;

    CommentPostListener(Context context, ReportDialogs.ReportCallback listener, int targetId, int position) {
        this.context = context;
        this.listener = listener;
        this.targetId = targetId;
        this.position = position;
    }

    @Override
    public void onResponse(CommentModel response) {
        handleComment(response);
    }

    public void handleComment(CommentModel model) {

        // Both dialogs are closed first, whatever the outcome, so neither stays open after a
        // failure.
        if (ReportDialogs.loadingDialog != null) {
            ReportDialogs.loadingDialog.dismiss();
        }

        if (ReportDialogs.reportDialog != null) {
            ReportDialogs.reportDialog.dismiss();
        }

        if (model != null) {
            ToastUtils.showShort(context, model.Message);
            // The message is shown even on failure. Only code 0 reaches the callback, and a null
            // callback is skipped.
            if (model.ReturnCode == 0) {
                if (listener != null) {
                    listener.onReportSelected(targetId, position);
                }
            }
        } else {
            // A null response only gets the generic error text.
            ToastUtils.showShort(context, context.getString(R.string.unknow_error));
        }
    }
}
