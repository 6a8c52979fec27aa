/*
 * Handles a tap in RankingListActivity's category popup. It closes the popup if one was given,
 * stores the tapped position as selectedCategoryIndex, and then calls selectCategory.
 */
package com.belvatro.wain.LEGA.discover;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class PopupItemClickListener implements AdapterView.OnItemClickListener {

	PopupItemClickListener(RankingListActivity activity,PopupWindow popupWindow){
		
		this.activity = activity;
		this.popupWindow = popupWindow;
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		// position is the tapped row's adapter index, counted from 0.
		activity.selectedCategoryIndex=position;
		activity.selectCategory();
		
	}
	

	
	final RankingListActivity activity;
	private final PopupWindow popupWindow;
	
}
