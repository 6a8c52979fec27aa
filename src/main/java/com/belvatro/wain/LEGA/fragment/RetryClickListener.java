package com.belvatro.wain.LEGA.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final NewsListErrorListener2 owner;

	RetryClickListener(NewsListErrorListener2 ownerRef) {
		owner = ownerRef;
	}

	@Override
	public void onClick(View v) {
		owner.owner.loadCategories(true);
	}
}
