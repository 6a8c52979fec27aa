/*
 * On a failed comments request, reports a null list to the detail screen, but only while the
 * section that asked is still shown. Otherwise the error is dropped.
 */
package com.belvatro.wain.LEGA.dynamic;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;

class DynamicDetailCommentsErrorListener implements ErrorCallback {

    final DynamicDetailActivity activity;
    private final int index;
    private final int tabType;

    DynamicDetailCommentsErrorListener(DynamicDetailActivity activity, int index, int tabType) {
        this.activity = activity;
        this.index = index;
        this.tabType = tabType;
    }

    @Override
    public void onError(VolleyError error) {
        // index was captured when the request was made, so a switch to another section in the
        // meantime suppresses the call.
        if (index == activity.defaultSection) {
            activity.onListLoaded(true, index, tabType, null);
        }
    }
}
