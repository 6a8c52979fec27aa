/*
 * Appends the bosses from a response to the activity's list, hands it to the adapter and redraws,
 * then ends the pull-to-refresh state in every case.
 */
package com.belvatro.wain.LEGA.fragment;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.model.BossList;

class BossListResponseListener implements Response.Listener<BossList> {
	final BossListActivity activity;

	BossListResponseListener(BossListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(BossList response) {
		handleBosses(response);
	}

	/**
	 * Handle boss list response.
	 */
	public void handleBosses(BossList bosses) {
		if (bosses != null && bosses.ReturnObject != null) {
			// Entries are appended; nothing here clears earlier ones.
			activity.bosses.addAll(bosses.ReturnObject.Datas);
			activity.adapter.setBosses(activity.bosses);
			activity.adapter.notifyDataSetChanged();
		}
		// Runs even for a null response, so the refresh indicator always stops.
		activity.listView.onRefreshComplete();
	}
}
