/*
 * Shows a list dialog of report reasons and sends the chosen one to the server as a report.
 * showReportDialog builds the items from the report_reasons array and gives the choice listener
 * the target id, target type, refer value and callback. submitReport issues a GET carrying the
 * report fields behind a LoadingDialog and hands the outcome, with the report code and index, to a
 * response listener. The report and loading dialogs live in static fields, so each later call
 * replaces the stored reference.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.app.AlertDialog;
import android.content.Context;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.model.CommentModel;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.net.UrlBuilder;
import com.quararex.dna.widgets.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 举报对话框
 *
 */
public class ReportDialogs {

    public static final String TAG = ReportDialogs.class.getName();

    public static final int REPORT_TYPE_COMMENT = 1;
    public static final int REPORT_TYPE_REPLY = 2;

    static LoadingDialog loadingDialog = null;
    static AlertDialog reportDialog = null;

    public interface ReportCallback {
        /**
         * 举报回调
         */
        public void onReportSelected(int refer, int index);
    }

    public static void showReportDialog(Context ctx, int targetId, int targetType, int refer, ReportCallback callback) {

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setTitle(ctx.getString(R.string.please_choose_report_reason));
        builder.setItems(R.array.report_reasons, new DialogChoiceListener(ctx, callback, targetId, targetType, refer));

        reportDialog = builder.create();
        // Touching outside closes the dialog without choosing a reason.
        reportDialog.setCanceledOnTouchOutside(true);
        reportDialog.setOnDismissListener(new DismissListener());
        reportDialog.show();
    }

    static void submitReport(Context ctx, ReportCallback callback, int reportCode, int fkeyValue, int reasonCode, int index) {
        // 请求提交
        String reqUrl = UrlBuilder.identityUrl(ctx, "/api/Dynamic/Report") + "?";
        // The URL ends in "?" and this map goes to getRequest separately; each value is turned
        // into a decimal string, so reasonCode 3 is sent as "3".
        Map<String, String> reqForm = new HashMap<String, String>();
        reqForm.put("reportCode", reportCode + "");
        reqForm.put("fkeyValue", fkeyValue + "");
        reqForm.put("reportReasoncode", reasonCode + "");

        // A new LoadingDialog replaces the static one and is passed to the request as well.
        loadingDialog = new LoadingDialog(ctx);
        loadingDialog.show();

        RequestHelper.getRequest(ctx, reqUrl, reqForm, new CommentPostListener(ctx, callback, reportCode, index),
                null, CommentModel.class, loadingDialog);
    }

}
