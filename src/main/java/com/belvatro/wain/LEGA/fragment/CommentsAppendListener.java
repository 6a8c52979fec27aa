/*
 * Handles the response to a next-page comment request by appending the returned comments to the
 * fragment's list and refreshing the adapter. It also updates the flags that decide whether
 * scrolling may load more.
 */
package com.belvatro.wain.LEGA.fragment;

import android.view.View;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.model.Comments;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;

class CommentsAppendListener implements Response.Listener<Object> {
	final CommentsFragment fragment;
	CommentsAppendListener(CommentsFragment fragment) {
		super();
		this.fragment = fragment;
	}
	
	@Override
	public void onResponse(Object response) {
		handleAppendedComments((Comments) response);
	}

	/**
	 * Sets loadCompleted to true and serverPaging to false on every path, so hasMoreToLoad no
	 * longer blocks the next request. A null response or a null list sets requestDataEmpty, which
	 * stops further paging; the adapter is given the same list object the fragment holds.
	 */
	public void handleAppendedComments(Comments response) {
		fragment.listView.onRefreshComplete();
		fragment.loadCompleted = true;
		fragment.serverPaging = false;
		if (response == null) {
			ToastUtils.showShort(fragment.activity, fragment.messageProvider.getString("toast_message"));
			fragment.requestDataEmpty = true;
		}else {
			if (response.ReturnObject != null) {
				fragment.extraCount = 0;
				ArrayList<Comments.BaseComment> datas = response.ReturnObject;
				fragment.comments.addAll(datas);
				fragment.loadingFooter.setVisibility(View.GONE);
				fragment.adapter.setComments(fragment.comments);
				fragment.adapter.setHideEmptyHint(false);
				fragment.adapter.notifyDataSetChanged();
				
				// An empty page means no further comments came back, so hasMoreToLoad returns
				// false from now on.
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
