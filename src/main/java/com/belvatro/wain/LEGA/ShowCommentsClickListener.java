package com.belvatro.wain.LEGA;

import android.view.View;

class ShowCommentsClickListener implements View.OnClickListener {
    final NewsActivity3 activity;

    ShowCommentsClickListener(NewsActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pager.setCurrentItem(1);
    }
}
