/*
 * When the list's last row becomes visible and the fragment reports more to load, shows the
 * loading footer and requests more comments. For example, with serverPaging set, page 3 and size
 * 10, it makes one reload of 30 comments.
 */
package com.belvatro.wain.LEGA.fragment;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CommentsScrollListener implements PullToRefreshBase.OnLastItemVisibleListener{
	final CommentsFragment fragment;
	
	CommentsScrollListener(CommentsFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onLastItemVisible() {
		if (fragment.hasMoreToLoad()) {
			fragment.loadingFooter.setVisibility(View.VISIBLE);
			if (fragment.serverPaging) {
				fragment.loadComments(fragment.pageSize * fragment.page);
			} else {
				fragment.loadNextPage();
			}
		}
	}
}
