/*
 * Click handler for the child-item grid of the book guide screen; it opens the tapped entry
 * through the activity's item handler.
 */
package com.belvatro.wain.LEGA;

import android.view.View;
import android.widget.AdapterView;

import com.belvatro.wain.LEGA.model.NewbileModel;

class BookGuideDataClickListener implements AdapterView.OnItemClickListener {
	final BookGuideActivity activity;
	BookGuideDataClickListener ( BookGuideActivity acti) {
		activity=acti;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
		if (activity.childItems != null && activity.childItems.size() > 0) {
			// Indexes childItems by the row id cast to int, not by position, so the result depends
			// on the adapter's ids matching list indices.
			NewbileModel.Data1 item = (NewbileModel.Data1) activity.childItems.get((int)id);
			if (item != null) {
				activity.handleItemClick(item);
			}
		}
	}
}
