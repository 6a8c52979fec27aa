package com.belvatro.wain.LEGA;

import android.view.View;

class CloseButtonClickListener implements View.OnClickListener {
    final BaseActivity2 activity;

    CloseButtonClickListener(BaseActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
