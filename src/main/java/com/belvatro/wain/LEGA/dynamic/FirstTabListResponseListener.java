/*
 * Handles a page of the first tab's articles. It ends the refresh, hides the footer, sets
 * firstPage, records the reply's ts in publicTimestamp, appends the returned articles to
 * publicArticles and shows that list. Any outcome that brings no articles sets publicHasMore to
 * true.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.model.ArticleListModel;
import com.quararex.dna.utils.ToastUtils;

class FirstTabListResponseListener implements Response.Listener<ArticleListModel> {

	final DynamicMainFragment fragment;

	FirstTabListResponseListener(DynamicMainFragment dynamicMainFragment) {
		this.fragment = dynamicMainFragment;
	}

	@Override
	public void onResponse(ArticleListModel response) {
		handleFirstTabList(response);
	}

	public void handleFirstTabList(ArticleListModel response) {
		fragment.listView.onRefreshComplete();
		fragment.footerView.setVisibility(View.GONE);
		fragment.firstPage = true;

		// A null reply shows the unknown-error toast, and a non-zero ReturnCode shows the server's
		// Message instead.
		if (response != null) {
			if (response.ReturnCode == 0) {
				if (response.ReturnObject != null) {
					fragment.publicTimestamp = response.ReturnObject.ts;
                    // Articles are appended rather than replacing what is held; for example, 20
                    // held plus 10 returned gives 30.
                    if (response.ReturnObject.list != null && response.ReturnObject.list.size() != 0) {
                        fragment.publicArticles.addAll(response.ReturnObject.list);
                    } else {
                        fragment.publicHasMore = true;
                    }
				}
			} else {
                fragment.publicHasMore = true;
				ToastUtils.showShort(fragment.activity, response.Message);
			}
		} else {
            fragment.publicHasMore = true;
			ToastUtils.showShort(fragment.activity,
					fragment.activity.getString(R.string.unknow_error));
		}
		fragment.adapter.setArticles(fragment.publicArticles);
		fragment.adapter.notifyDataSetChanged();
	}

}
