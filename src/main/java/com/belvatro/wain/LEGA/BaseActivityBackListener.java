package com.belvatro.wain.LEGA;

import android.view.View;

import com.quararex.dna.utils.KeyboardUtils;

class BaseActivityBackListener implements View.OnClickListener {

    final BaseActivityBl activity;

    BaseActivityBackListener(BaseActivityBl baseactivitybl) {
        activity = baseactivitybl;
    }

    @Override
    public void onClick(View view) {
        KeyboardUtils.hideSoftInput(activity.inputView);
        activity.finish();
    }
}
