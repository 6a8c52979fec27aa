/*
 * Tracks the first visible row of the personal dynamic list to drive the scroll-to-top button and
 * the activity's isScrolledTop and tabSwitched flags.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;
import android.widget.AbsListView;

class PersonalDynamicScrollListener implements AbsListView.OnScrollListener {

    final PersonalDynamicActivity activity;

    PersonalDynamicScrollListener(PersonalDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i1, int i2) {
        // Only a change of first visible row is acted on: a larger index sets isScrolledTop, a
        // smaller one clears it, and the new index is stored as scrollOffset.
        if (i != activity.scrollOffset) {
            if (i > activity.scrollOffset) {// scroll up
                activity.isScrolledTop = true;
            } else {// scroll down
                activity.isScrolledTop = false;
            }

            activity.scrollOffset = i;
            updateHeaderVisibility(activity.isScrolledTop);
        }

        // tabSwitched is true only while row 0 is the first visible item.
        if (i == 0) {
            activity.tabSwitched = true;
        } else {
            activity.tabSwitched = false;
        }

    }

    private void updateHeaderVisibility(boolean isScrolledTop) {
        // The button hides for first rows 0 to 3 and shows from 4 on; it is updated only when the
        // first row changes.
        if (activity.scrollOffset <= 3) {
            activity.scrollTopButton.setVisibility(View.GONE);
        } else {
            activity.scrollTopButton.setVisibility(View.VISIBLE);
        }

    }
}
