package com.belvatro.wain.LEGA.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.belvatro.wain.LEGA.model.BaseNews;
import com.belvatro.wain.LEGA.utils.WebViewHelper;

class NewsGridItemClickListener implements AdapterView.OnItemClickListener {

	final NewsGridFragment owner;

	NewsGridItemClickListener(NewsGridFragment ownerRef) {
		owner = ownerRef;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Uses the row id, not the position, as the index into owner.news. The adapter's ids must
		// therefore equal indexes into that list.
		BaseNews item = owner.news.get((int) id);
		// Items with a null or empty OutLink do nothing when tapped.
		if (item.OutLink != null && !"".equals(item.OutLink)) {
			WebViewHelper.openBrowser(owner.activity, item.OutLink);
		}
	}
}
