/*
 * Advances CharacterDetailActivity's pager by one page and wraps to page 0 after the last; with 3
 * pages, currentPage 2 gives (2+1)%3 = 0.
 */
package com.belvatro.wain.LEGA.discover;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {

	NextPageClickListener(CharacterDetailActivity.BaseInfoHolder holder) {

		this.holder = holder;

	}

	@Override
	public void onClick(View v) {
		holder.activity.pager
				.setCurrentItem((holder.activity.currentPage + 1)
						% holder.activity.pageViews.size());

	}
	
	final CharacterDetailActivity.BaseInfoHolder holder;

}
