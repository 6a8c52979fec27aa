package com.belvatro.wain.LEGA;

import android.support.v4.view.ViewPager;
import android.view.View;

class NewsPageChangeListener implements ViewPager.OnPageChangeListener {
    final NewsActivity3 activity;

    NewsPageChangeListener(NewsActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int pos) {
        if (pos != 0) {
            activity.rightButton.setVisibility(View.GONE);
            activity.bubbleCount.setVisibility(View.GONE);
        } else {
            activity.rightButton.setVisibility(View.GONE);
        }
    }
}
