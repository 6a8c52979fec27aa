/*
 * When the list's last item scrolls into view and the fragment's shouldShowFooter allows it, this
 * shows the footer and loads more of the current category. The tab list listeners hide the footer
 * again.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LoadMoreOnLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {

	final DynamicMainFragment fragment;

	LoadMoreOnLastItemListener(DynamicMainFragment dynamicMainFragment) {
		this.fragment = dynamicMainFragment;
	}

	@Override
	public void onLastItemVisible() {
		if (fragment.shouldShowFooter()) {
			fragment.footerView.setVisibility(View.VISIBLE);
			fragment.loadCurrentCategory();
		}
	}

}
