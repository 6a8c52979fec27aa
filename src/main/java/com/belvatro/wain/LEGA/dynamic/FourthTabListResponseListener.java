/*
 * Handles a page of the fourth tab's articles. It ends the refresh, hides the footer, sets
 * firstPage, records the reply's ts in officialTimestamp, appends the returned articles to
 * officialArticles and shows that list. Any outcome that brings no articles sets officialHasMore
 * to true.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.model.ArticleListModel;
import com.quararex.dna.utils.ToastUtils;

class FourthTabListResponseListener implements Response.Listener<ArticleListModel> {

	final DynamicMainFragment fragment;

	FourthTabListResponseListener(DynamicMainFragment dynamicMainFragment) {
		this.fragment = dynamicMainFragment;
	}

	@Override
	public void onResponse(ArticleListModel response) {
		handleFourthTabList(response);
	}

	public void handleFourthTabList(ArticleListModel response) {
		fragment.listView.onRefreshComplete();
		fragment.footerView.setVisibility(View.GONE);
		fragment.firstPage = true;

		// A null reply shows the unknown-error toast, and a non-zero ReturnCode shows the server's
		// Message instead.
		if (response != null) {
			if (response.ReturnCode == 0) {
				if (response.ReturnObject != null) {
					fragment.officialTimestamp = response.ReturnObject.ts;
                    // Articles are appended rather than replacing what is held; for example, 15
                    // held plus 10 returned gives 25.
                    if (response.ReturnObject.list != null && response.ReturnObject.list.size() != 0) {
                        fragment.officialArticles.addAll(response.ReturnObject.list);
                    } else {
                        fragment.officialHasMore = true;
                    }
				}
			} else {
                fragment.officialHasMore = true;
				ToastUtils.showShort(fragment.activity,
						response.Message);
			}
		} else {
            fragment.officialHasMore = true;
			ToastUtils.showShort(fragment.activity,
					fragment.activity.getString(R.string.unknow_error));
		}
		fragment.adapter.setArticles(fragment.officialArticles);
		fragment.adapter.notifyDataSetChanged();
	}

}
