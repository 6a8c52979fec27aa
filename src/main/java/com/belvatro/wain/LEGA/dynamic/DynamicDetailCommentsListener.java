/*
 * Handles a page of comments for the detail screen. It ends the loading state, hides the footer
 * and flags errors for the requesting section. The list is passed on only if that section is still
 * shown.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.model.CommentListModel;
import com.quararex.dna.utils.ToastUtils;

class DynamicDetailCommentsListener implements Response.Listener<CommentListModel> {

    final DynamicDetailActivity activity;
    private final int index;
    private final int tabType;

    DynamicDetailCommentsListener(DynamicDetailActivity activity, int index, int tabType) {
        this.activity = activity;
        this.index = index;
        this.tabType = tabType;
    }

    @Override
    public void onResponse(CommentListModel response) {
        handleComments(response);
    }

    public void handleComments(CommentListModel list) {
        // Loading state is cleared on every outcome. loadingDialog is dismissed without a null
        // check, so it must exist before any request is made.
        activity.loadFinished = true;
        activity.loadingDialog.dismiss();
        activity.footerView.setVisibility(View.GONE);
        // A null response shows a toast, marks the section's load as failed and passes nothing on.
        if (list == null) {
            ToastUtils.showShort(activity.activity,
                activity.activity.getString(R.string.unknow_error));
            activity.handleListLoadError(index, true);
        } else {
            // A non-zero code marks the error but still falls through, so onListLoaded receives
            // ReturnObject as returned, possibly null.
            if (list.ReturnCode != 0) {
                activity.handleListLoadError(index, true);
            }
            if (index == activity.defaultSection) {
                activity.onListLoaded(true, index, tabType,
                        list.ReturnObject);
            }
        }
    }
}
