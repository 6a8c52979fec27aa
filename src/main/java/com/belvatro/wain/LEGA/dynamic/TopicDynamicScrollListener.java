/*
 * Tracks scroll direction on the topic list from changes in the first visible row. The back-to-top
 * button is shown once that row is past index 3.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;
import android.widget.AbsListView;

class TopicDynamicScrollListener implements AbsListView.OnScrollListener {

    final TopicDynamicActivity activity;

    TopicDynamicScrollListener(TopicDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // This only runs when the first visible row changes, so scrolling within a row leaves the
        // state alone. For example, moving from row 2 to row 5 sets scrollingDown and shows the
        // button, and going back to row 3 hides it.
        if (firstVisibleItem != activity.lastFirstVisibleItem) {
            if (firstVisibleItem > activity.lastFirstVisibleItem) {
                activity.scrollingDown = true;
            } else {
                activity.scrollingDown = false;
            }
            activity.lastFirstVisibleItem = firstVisibleItem;
            updateTopButtonVisibility(activity.scrollingDown);
        }
    }

    private void updateTopButtonVisibility(boolean scrollingDown) {
        // The direction argument is not read; visibility depends only on the stored row index.
        if (activity.lastFirstVisibleItem <= 3) {
            activity.backToTopButton.setVisibility(View.GONE);
        } else {
            activity.backToTopButton.setVisibility(View.VISIBLE);
        }
    }
}
