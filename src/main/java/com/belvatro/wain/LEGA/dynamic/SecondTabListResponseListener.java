/*
 * Handles a page of the second tab's articles. It ends the refresh, hides the footer, sets
 * firstPage, records the reply's ts in hotTimestamp, appends the returned articles to hotArticles
 * and shows that list. Any outcome that brings no articles sets hotHasMore to true.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.model.ArticleListModel;
import com.quararex.dna.utils.ToastUtils;

class SecondTabListResponseListener implements Response.Listener<ArticleListModel> {

	final DynamicMainFragment fragment;

	SecondTabListResponseListener(DynamicMainFragment dynamicMainFragment) {
		this.fragment = dynamicMainFragment;
	}

	@Override
	public void onResponse(ArticleListModel response) {
		handleSecondTabList(response);
	}

	public void handleSecondTabList(ArticleListModel response) {
		fragment.listView.onRefreshComplete();
		fragment.footerView.setVisibility(View.GONE);
		fragment.firstPage = true;

		// A null reply shows the unknown-error toast, and a non-zero ReturnCode shows the server's
		// Message instead.
		if (response != null) {
			if (response.ReturnCode == 0) {
				if (response.ReturnObject != null) {
					fragment.hotTimestamp = response.ReturnObject.ts;
                    // Articles are appended rather than replacing what is held; for example, 20
                    // held plus 10 returned gives 30.
                    if (response.ReturnObject.list != null && response.ReturnObject.list.size() != 0) {
                        fragment.hotArticles.addAll(response.ReturnObject.list);
                    } else {
                        fragment.hotHasMore = true;
                    }
				}
			} else {
                fragment.hotHasMore = true;
				ToastUtils.showShort(fragment.activity, response.Message);
			}
		} else {
            fragment.hotHasMore = true;
			ToastUtils.showShort(fragment.activity,
					fragment.activity.getString(R.string.unknow_error));
		}
		fragment.adapter.setArticles(fragment.hotArticles);
		fragment.adapter.notifyDataSetChanged();
	}

}
