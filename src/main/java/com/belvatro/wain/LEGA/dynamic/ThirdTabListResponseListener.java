/*
 * Handles a page of the third tab's articles. It ends the refresh, hides the footer, sets
 * firstPage, records the reply's ts in friendsTimestamp, appends the returned articles to
 * friendsArticles and shows that list. Any outcome that brings no articles sets friendsHasMore to
 * true.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.model.ArticleListModel;
import com.quararex.dna.utils.ToastUtils;

class ThirdTabListResponseListener implements Response.Listener<ArticleListModel> {

	final DynamicMainFragment fragment;

	ThirdTabListResponseListener(DynamicMainFragment dynamicMainFragment) {
		this.fragment = dynamicMainFragment;
	}

	@Override
	public void onResponse(ArticleListModel response) {
		handleThirdTabList(response);
	}

	public void handleThirdTabList(ArticleListModel response) {
		fragment.listView.onRefreshComplete();
		fragment.footerView.setVisibility(View.GONE);
		fragment.firstPage = true;

		// A null reply shows the unknown-error toast, and a non-zero ReturnCode shows the server's
		// Message instead.
		if (response != null) {
			if (response.ReturnCode == 0) {
				if (response.ReturnObject != null) {
					fragment.friendsTimestamp = response.ReturnObject.ts;
                    // Articles are appended rather than replacing what is held; for example, 10
                    // held plus 10 returned gives 20.
                    if (response.ReturnObject.list != null && response.ReturnObject.list.size() != 0) {
                        fragment.friendsArticles.addAll(response.ReturnObject.list);
                    } else {
                        fragment.friendsHasMore = true;
                    }
				}
			} else {
                fragment.friendsHasMore = true;
				ToastUtils.showShort(fragment.activity,
						response.Message);
			}
		} else {
            fragment.friendsHasMore = true;
			ToastUtils.showShort(fragment.activity,
					fragment.activity.getString(R.string.unknow_error));
		}
		fragment.adapter.setArticles(fragment.friendsArticles);
		fragment.adapter.notifyDataSetChanged();
	}

}
