/*
 * Sends both pull directions to a reload of the first comment page. The fragment sets
 * PULL_FROM_START mode, so in practice only the pull-down gesture arrives.
 */
package com.belvatro.wain.LEGA.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CommentsRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final CommentsFragment fragment;

	CommentsRefreshListener(CommentsFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadComments(fragment.pageSize);
	}

	@Override
	public void
			onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadComments(fragment.pageSize);
	}
}
