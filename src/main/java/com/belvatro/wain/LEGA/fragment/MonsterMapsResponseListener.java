/*
 * Adds the map entries from each MonsterMaps response to the activity's list and refreshes its
 * adapter. It ends the grid's pull-to-refresh whether or not data arrived.
 */
package com.belvatro.wain.LEGA.fragment;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.model.MonsterMaps;

class MonsterMapsResponseListener implements  Response.Listener<Object> {
	final MonsterMapActivity activity;
	
	MonsterMapsResponseListener(MonsterMapActivity activity) {
		super();
		this.activity =activity;
	}
	
	@Override
	public void onResponse(Object response) {
		handleMaps((MonsterMaps) response);
	}

	/**
	 * Handle monster map response.
	 */
	public void  handleMaps(MonsterMaps maps) {
		// Entries are only appended here and never cleared, so each response extends the list.
		if (maps != null && maps.ReturnObject != null) {
			activity.maps.addAll(maps.ReturnObject.Datas);
			activity.adapter.setData(activity.maps);
			activity.adapter.notifyDataSetChanged();
		}
		activity.gridView.onRefreshComplete();
	}
}
