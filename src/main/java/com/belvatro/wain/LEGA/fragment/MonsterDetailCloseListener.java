/*
 * Click listener that closes the MonsterDetailActivity it was built with.
 */
package com.belvatro.wain.LEGA.fragment;

import android.view.View;

class MonsterDetailCloseListener implements View.OnClickListener {
	final MonsterDetailActivity activity;
	MonsterDetailCloseListener(MonsterDetailActivity activity) {
		super();
		this.activity=activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
