/*
 * Click listener that closes the NPCDetailActivity it was built with.
 */
package com.belvatro.wain.LEGA.fragment;

import android.view.View;

class NPCDetailCloseListener implements View.OnClickListener  {
	final NPCDetailActivity activity;
	NPCDetailCloseListener(NPCDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
