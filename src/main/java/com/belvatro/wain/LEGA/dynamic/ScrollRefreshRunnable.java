/*
 * When run, it calls postDelayedRefresh if the last direction recorded by ScrollDirectionListener
 * was SCROLL_UP, and onPullDown otherwise.
 */
package com.belvatro.wain.LEGA.dynamic;

import com.belvatro.wain.LEGA.utils.ScrollState;

class ScrollRefreshRunnable implements Runnable {

	final DynamicMainFragment fragment;

	ScrollRefreshRunnable(DynamicMainFragment dynamicMainFragment) {
		this.fragment = dynamicMainFragment;
	}

	@Override
	public void run() {
		if (fragment.scrollState == ScrollState.SCROLL_UP) {
			fragment.postDelayedRefresh();
		} else {
			fragment.onPullDown();
		}
	}

}
