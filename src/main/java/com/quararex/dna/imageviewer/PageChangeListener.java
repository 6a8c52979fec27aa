/*
 * Keeps the activity's page counter text in step with the pager, showing a 1-based page position
 * over the number of URLs.
 */
package com.quararex.dna.imageviewer;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ZoomedImageActivity activity;

    PageChangeListener(final ZoomedImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int position) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // ViewPager positions start at 0, so position 2 with 5 URLs shows "3/5".
        activity.pageNumText.setText((position + 1) + "/" + activity.urls.size());
    }
}
