/*
 * Follows the first visible row of PersonalDynamicActivity's list while it scrolls. Moving to a
 * larger first-visible position sets noMoreAlbums to true, and a smaller one sets it to false.
 * albumLoaded is true only while row 0 is the first visible row.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.widget.AbsListView;

class DynamicScrollListener implements AbsListView.OnScrollListener {
    final PersonalDynamicActivity activity;

    DynamicScrollListener(PersonalDynamicActivity personaldynamicactivity) {
        super();
        activity = personaldynamicactivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i) {
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
        // i is the first visible position, and lastScrollY keeps its previous value; nothing
        // changes while the position stays the same.
        if (i != activity.lastScrollY) {
            if (i > activity.lastScrollY) {
                activity.noMoreAlbums = true;
            }
            else {
                activity.noMoreAlbums = false;
            }
            activity.lastScrollY = i;
            onScrollDirectionChanged(activity.noMoreAlbums);
        }
        if (i == 0) {
            activity.albumLoaded = true;
        }
        else {
            activity.albumLoaded = false;
        }
    }

    private void onScrollDirectionChanged(boolean flag) {
    }
}
