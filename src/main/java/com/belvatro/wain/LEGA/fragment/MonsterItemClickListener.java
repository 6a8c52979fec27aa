/*
 * On a grid tap, turns off the activity grid's clickable flag, then opens the detail for the
 * tapped position.
 */
package com.belvatro.wain.LEGA.fragment;

import android.view.View;
import android.widget.AdapterView;

class MonsterItemClickListener implements  AdapterView.OnItemClickListener {
	final MonsterActivity activity;
	MonsterItemClickListener(MonsterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.gridView.setClickable(false);
		activity.openDetail(position);
	}
}
