/*
 * Click listener that hides the soft keyboard in the given BaseActivityBl's activity and then
 * finishes that activity, in that order.
 */
package com.belvatro.wain.LEGA;

import android.view.View;

import com.belvatro.wain.LEGA.utils.KeyboardUtils;

class BaseActivityBackListener implements View.OnClickListener {

    final BaseActivityBl activity;

    BaseActivityBackListener(BaseActivityBl baseactivitybl) {
        activity = baseactivitybl;
    }

    @Override
    public void onClick(View view) {
        KeyboardUtils.hideKeyboardInActivity(activity.activity);
        activity.finish();
    }
}
