package com.belvatro.wain.LEGA.fragment;

import android.view.View;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.model.NewsType;

class NewsTypeResponseListener implements
		Response.Listener<NewsType> {

	final NewsCategoryFragment owner;

	NewsTypeResponseListener(NewsCategoryFragment ownerRef) {
		owner = ownerRef;
	}

	@Override
	public void onResponse(NewsType response) {
		handleNewsType(response);
	}

	/**
	 * Any response hides the retry button and dismisses the dialog. Categories are replaced, not
	 * merged, only when ReturnObject is present, and initialized is set before applyCategories.
	 */
	public void handleNewsType(NewsType newsType) {

		if (owner.refreshButton.isShown()) {
			owner.refreshButton.setVisibility(View.GONE);
		}

		owner.loadingDialog.dismiss();
		if (newsType != null && newsType.ReturnObject != null) {

			owner.categories.clear();
			owner.categories.addAll(newsType.ReturnObject);
			owner.initialized = true;
			owner.applyCategories();
		}

	}
}
