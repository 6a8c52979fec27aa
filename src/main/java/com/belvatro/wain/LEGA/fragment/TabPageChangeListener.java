/*
 * Keeps the bottom tab group in step with swipes: when a page is selected, the radio button with
 * the same index is checked, mirroring TabCheckedChangeListener.
 */
package com.belvatro.wain.LEGA.fragment;

import android.support.v4.view.ViewPager;

import com.belvatro.wain.LEGA.R;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final GameFeatureActivity activity;

	TabPageChangeListener(GameFeatureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// A position outside 0 to 4 leaves the tab group unchanged.
		switch (position) {
		case 0:
			activity.tabGroup.check(R.id.tab_news_rb);
			break;
		case 1:
			activity.tabGroup.check(R.id.tab_book_rb);
			break;
		case 2:
			activity.tabGroup.check(R.id.tab_square_rb);
			break;
		case 3:
			activity.tabGroup.check(R.id.tab_gift_rb);
			break;
		case 4:
			activity.tabGroup.check(R.id.tab_more_rb);
			break;
		}
	}

	/**
	 * Scroll progress and scroll state are not needed, so both callbacks are empty.
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
