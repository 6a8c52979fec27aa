/*
 * On a grid item click, marks the grid not clickable and then asks MonsterMapActivity to open the
 * monster list for the clicked position.
 */
package com.belvatro.wain.LEGA.fragment;

import android.view.View;
import android.widget.AdapterView;

class MonsterMapItemClickListener implements  AdapterView.OnItemClickListener {
	final MonsterMapActivity activity;
	
	MonsterMapItemClickListener(MonsterMapActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.gridView.setClickable(false);
		activity.openMonsterList(position);
	}
}
