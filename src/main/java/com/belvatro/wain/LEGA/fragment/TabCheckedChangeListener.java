/*
 * Turns a bottom-tab radio selection into a page change: each of the five tab ids maps to pager
 * index 0 to 4, the same order TabPageChangeListener uses in reverse.
 */
package com.belvatro.wain.LEGA.fragment;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.widgets.NestRadioGroup;

class TabCheckedChangeListener implements NestRadioGroup.OnCheckedChangeListener {
	final GameFeatureActivity activity;

	TabCheckedChangeListener(GameFeatureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(NestRadioGroup group, int checkedId) {
		// An id not listed here leaves the pager where it is.
		switch (checkedId) {
		case R.id.tab_news_rb:
			activity.pager.setCurrentItem(0);
			break;
		case R.id.tab_book_rb:
			activity.pager.setCurrentItem(1);
			break;
		case R.id.tab_square_rb:
			activity.pager.setCurrentItem(2);
			break;
		case R.id.tab_gift_rb:
			activity.pager.setCurrentItem(3);
			break;
		case R.id.tab_more_rb:
			activity.pager.setCurrentItem(4);
			break;
		}
	}
}
