package com.belvatro.wain.LEGA.fragment;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

	final NewsTypeErrorListener owner;

	RetryClickListener(NewsTypeErrorListener ownerRef) {
		owner = ownerRef;
	}

	@Override
	public void onClick(View v) {
		// Goes through the error listener's owner to ask for the categories again.
		owner.owner.loadCategories(true);
	}
}
