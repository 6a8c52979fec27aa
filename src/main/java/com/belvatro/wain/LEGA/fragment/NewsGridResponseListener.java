package com.belvatro.wain.LEGA.fragment;

import android.view.View;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.model.NewsList;
import com.quararex.dna.utils.ToastUtils;

import java.util.Date;

/**
 * Handles one page of the news grid. Page 1 replaces the list, and later pages append to it.
 */
class NewsGridResponseListener implements
		Response.Listener<NewsList> {

	final NewsGridFragment owner;
	private final int pageNumber;

	NewsGridResponseListener(NewsGridFragment ownerRef, int pageNumber) {
		owner = ownerRef;
		this.pageNumber = pageNumber;
	}

	@Override
	public void onResponse(NewsList response) {
		handleNewsList(response);
	}

	public void handleNewsList(NewsList newsList) {

		// The loading UI is reset before the null check, so a failed response still ends the
		// dialog, footer and pull spinner.
		owner.responseReady = true;
		owner.loadingDialog.dismiss();
		owner.footLoading.setVisibility(View.GONE);
		owner.listView.onRefreshComplete();
		// Update with refreshed label
		owner.listView.getLoadingLayoutProxy().setLastUpdatedLabel(
				owner.activity.getString(R.string.pull_to_refresh_update)
						+ new Date().toLocaleString());
		if (newsList == null) {
			ToastUtils.showShort(owner.activity,
					owner.stringProvider.getString("toast_message"));
			owner.noMoreData = true;
			return;
		}
		// Page 1 is a refresh. The old items are dropped and paging restarts, so the increment
		// below leaves pageIndex at 2.
		if (pageNumber == 1) {
			owner.news.clear();
			owner.pageIndex = 1;
		}

		if (newsList.ReturnObject != null) {

			owner.news.addAll(newsList.ReturnObject.NewsList);

			if (owner.news != null) {
				owner.adapter.setNews(owner.news);
				owner.adapter.notifyDataSetChanged();
			}

			// 需要加载下一页
			owner.pageIndex++;
			// An empty page marks the end of the list. Any non-empty page turns loading more back
			// on.
			if (newsList.ReturnObject.NewsList.size() == 0) {
				owner.noMoreData = true;
			} else {
				owner.noMoreData = false;
			}
			if (owner.news.size() == 0) {
				owner.emptyView.setText(owner.activity.getResources()
						.getString(R.string.global_list_empty_label));
			}
		} else {
			// A response without ReturnObject shows the empty label and stops further paging.
			owner.emptyView.setText(owner.activity.getResources().getString(
					R.string.global_list_empty_label));
			owner.noMoreData = true;
		}

	}
}
