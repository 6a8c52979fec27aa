/*
 * On a grid item click, marks the grid not clickable and then asks NPCActivity to open the detail
 * for the clicked position.
 */
package com.belvatro.wain.LEGA.fragment;

import android.view.View;
import android.widget.AdapterView;

class NPCItemClickListener implements  AdapterView.OnItemClickListener {
	final NPCActivity activity;
	NPCItemClickListener(NPCActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.gridView.setClickable(false);
		activity.openNpcDetail(position);
	}
}
