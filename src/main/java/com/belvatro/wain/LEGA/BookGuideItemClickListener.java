package com.belvatro.wain.LEGA;

import android.view.View;
import android.widget.AdapterView;

import com.belvatro.wain.LEGA.model.NewbileModel;

/**
 * Click handler for the left-hand category list. It opens items whose ShowType is above zero right
 * away. It then loads child nodes for the row id, marks the row selected and redraws the list.
 */
class BookGuideItemClickListener implements AdapterView.OnItemClickListener {
	final BookGuideActivity activity;
	BookGuideItemClickListener(BookGuideActivity acti){
		activity=acti;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
		// The adapter index is position - 1; for example, tapping list position 3 reads adapter
		// item 2.
		if (activity.leftAdapter.getCount() < position - 1) {
			return;
		}
		if (((NewbileModel.Data) activity.leftAdapter.getItem(position - 1)).ShowType > 0) {
			activity.handleItemClick((NewbileModel.Data) activity.leftAdapter.getItem(position - 1));
		}	
		// Children are loaded by the row id, while the selection uses the adapter index computed
		// above.
		activity.loadChildNodes((int)id);
		activity.selectItem(position - 1);
		activity.leftAdapter.notifyDataSetChanged();
	}
}
