/*
 * Closes the detail screen when a server call returns code 0. Otherwise it shows a generic error
 * toast and the screen stays open.
 */
package com.belvatro.wain.LEGA.dynamic;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.utils.DynamicApi;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class CloseActivityListener implements DynamicApi.ResultCallback {

    final DynamicDetailActivity activity;

    CloseActivityListener(DynamicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(ReturnModel model) {
        // A null model is treated the same as a non-zero return code, and the server message is
        // not shown.
        if (model != null && model.ReturnCode == 0) {
            activity.activity.finish();
        } else {
            ToastUtils.showShort(activity.activity,
                activity.activity.getString(R.string.unknow_error));
        }
    }
}
