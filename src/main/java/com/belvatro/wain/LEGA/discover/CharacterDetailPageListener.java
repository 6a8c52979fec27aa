/*
 * Keeps CharacterDetailActivity in step with its vertical pager. It records the selected page and
 * hides the base info block during drags and settles, showing it again when idle on page 0. The
 * action bar takes the translucent role colour on later pages and is fully shown on the first.
 */
package com.belvatro.wain.LEGA.discover;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.widgets.verticalviewpager.VerticalViewPager;

class CharacterDetailPageListener implements VerticalViewPager.OnPageChangeListener{

	CharacterDetailPageListener(CharacterDetailActivity activity){
		
		this.activity = activity;
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == 0) { // idle
			if (activity.currentPage == 0) {
				// baseInfoHolder is used without a null check, so it must be set before any page
				// event arrives.
				activity.showView(activity.baseInfoHolder.baseInfoRoot);
			}
		} else if (state == 1) { // dragging
			activity.hideView(activity.baseInfoHolder.baseInfoRoot);
		} else if (state == 2) { // settling
			activity.hideView(activity.baseInfoHolder.baseInfoRoot);
		}
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentPage = position;
		if (activity.currentPage > 0) {
			activity.setActionBarColor(activity.activity.getResources()
					.getColor(R.color.role_alpha_color));
		} else {
			activity.showActionBar(true);
		}
		
	}
	
	final CharacterDetailActivity activity;

}
