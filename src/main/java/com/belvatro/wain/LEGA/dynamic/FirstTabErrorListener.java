/*
 * On a failed request for the first tab it ends the pull-to-refresh state, hides the loading
 * footer and sets firstPage. It then shows publicArticles again, unchanged.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;

class FirstTabErrorListener implements ErrorCallback {

	final DynamicMainFragment fragment;

	FirstTabErrorListener(DynamicMainFragment dynamicMainFragment) {
		this.fragment = dynamicMainFragment;
	}

	@Override
	public void onError(VolleyError error) {
		fragment.listView.onRefreshComplete();
		fragment.footerView.setVisibility(View.GONE);
		fragment.firstPage = true;
		fragment.adapter.setArticles(fragment.publicArticles);
		fragment.adapter.notifyDataSetChanged();
	}

}
