package com.belvatro.wain.LEGA;

import android.view.View;

class BackButtonClickListener implements View.OnClickListener {
    final NewsActivity3 activity;

    BackButtonClickListener(NewsActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.pager.getCurrentItem() == 0) {
            activity.finish();
        } else {
            activity.pager.setCurrentItem(0);
        }
    }
}
