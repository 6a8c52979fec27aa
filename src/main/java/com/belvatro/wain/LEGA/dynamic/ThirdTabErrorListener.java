/*
 * On a failed request for the third tab it ends the pull-to-refresh state, hides the loading
 * footer and sets firstPage. It then shows friendsArticles again, unchanged.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;

import com.android.volley.VolleyError;
import com.quararex.dna.net.ErrorCallback;

class ThirdTabErrorListener implements ErrorCallback {

	final DynamicMainFragment fragment;

	ThirdTabErrorListener(DynamicMainFragment dynamicMainFragment) {
		this.fragment = dynamicMainFragment;
	}

	@Override
	public void onError(VolleyError error) {
		fragment.listView.onRefreshComplete();
		fragment.footerView.setVisibility(View.GONE);
		fragment.firstPage = true;
		fragment.adapter.setArticles(fragment.friendsArticles);
		fragment.adapter.notifyDataSetChanged();
	}

}
