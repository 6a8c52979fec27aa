/*
 * Handles a click by asking the pager's currently shown ZoomedImageFragment to save its image.
 */
package com.quararex.dna.imageviewer;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {
    final ZoomedImageActivity activity;

    NextPageClickListener(final ZoomedImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int currentItem = activity.viewPager.getCurrentItem();
        // If the pager index is not below the fragment count, the click does nothing instead of
        // reading past the end of the list.
        if (currentItem < activity.fragments.size()) {
            ZoomedImageFragment currentFragment = activity.fragments.get(currentItem);
            currentFragment.saveImage();
        }
    }
}
