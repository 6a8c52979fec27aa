/*
 * Opens BossListActivity on click, using the NPCMainActivity's activity field as the Intent
 * context.
 */
package com.belvatro.wain.LEGA.fragment;

import android.content.Intent;
import android.view.View;

class NPCBossClickListener implements View.OnClickListener {
	final NPCMainActivity activity;
	NPCBossClickListener(NPCMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.activity, BossListActivity.class));
	}

}
