/*
 * Tracks the scroll direction from the first visible item index, which is stored in
 * fragment.lastScrollY. On each change it shows or hides the fragment's views and the
 * scroll-to-top view.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;
import android.widget.AbsListView;

import com.belvatro.wain.LEGA.utils.ScrollState;

class ScrollDirectionListener implements AbsListView.OnScrollListener {

	final DynamicMainFragment fragment;

	ScrollDirectionListener(DynamicMainFragment dynamicMainFragment) {
		this.fragment = dynamicMainFragment;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE) {
			fragment.scrollState = ScrollState.SCROLL_IDEL;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// onScroll fires repeatedly, but this acts only when the first visible row changes; for
		// example, going from 5 to 6 is SCROLL_UP and going from 6 to 5 is SCROLL_DOWN.
		if (firstVisibleItem != fragment.lastScrollY) {
			if (firstVisibleItem > fragment.lastScrollY) {
				fragment.scrollState = ScrollState.SCROLL_UP;
			} else {
				fragment.scrollState = ScrollState.SCROLL_DOWN;
			}
			fragment.lastScrollY = firstVisibleItem;
			updateScrollVisibility(fragment.scrollState);
		}
	}

	private void updateScrollVisibility(ScrollState state) {
		// Near the top, at index 0 or 1, the views are shown whatever the direction; the
		// scroll-to-top view appears only from index 4 up.
		if (fragment.lastScrollY <= 1) {
			fragment.showHideViews(true);
			fragment.onPullDown();
		} else {
			if (state == ScrollState.SCROLL_UP) {
				fragment.showHideViews(false);
				fragment.onPullUp();
			} else {
				fragment.showHideViews(false);
				fragment.onPullDown();
			}

			if (fragment.lastScrollY <= 3) {
				fragment.scrollTopView.setVisibility(View.GONE);
			} else {
				fragment.scrollTopView.setVisibility(View.VISIBLE);
			}
		}
	}

}
