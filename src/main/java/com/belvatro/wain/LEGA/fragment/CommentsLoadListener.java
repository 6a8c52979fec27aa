/*
 * Handles the response to a first-page comment request by replacing the fragment's comment list
 * with the returned one and resetting the paging flags.
 */
package com.belvatro.wain.LEGA.fragment;

import android.view.View;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.model.Comments;
import com.quararex.dna.utils.ToastUtils;

class CommentsLoadListener implements Response.Listener<Object> {
	final CommentsFragment fragment;
	CommentsLoadListener(CommentsFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onResponse(Object response) {
		handleComments((Comments) response);
	}

	/**
	 * Unlike the append listener, this makes the returned list object itself fragment.comments, so
	 * later pages are added into it. The adapter also gets its reply target from the fragment's
	 * type and newsId here.
	 */
	public void handleComments(Comments response) {
		fragment.loadCompleted = true;
		fragment.serverPaging = false;
		fragment.listView.onRefreshComplete();
		if (response == null) {
			ToastUtils.showShort(fragment.activity, fragment.messageProvider.getString("toast_message"));
			fragment.requestDataEmpty = true;
		}else {
			if (response.ReturnObject != null) {
				fragment.loadingFooter.setVisibility(View.GONE);
				fragment.extraCount = 0;
				fragment.comments = response.ReturnObject;
				fragment.adapter.setComments(fragment.comments);
				fragment.adapter.setReplyTarget(fragment.type, fragment.newsId);
				fragment.adapter.setHideEmptyHint(false);
				fragment.adapter.notifyDataSetChanged();
				
				// An empty first page marks the data as exhausted, so scrolling triggers no
				// further request.
				if (response.ReturnObject.size() == 0) {
					fragment.requestDataEmpty = true;
				}else {
					fragment.requestDataEmpty = false;
				}
			}else {
				fragment.requestDataEmpty = true;
			}
		}
	}
}
