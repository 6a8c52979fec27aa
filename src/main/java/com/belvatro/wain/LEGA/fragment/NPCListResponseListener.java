/*
 * Merges one page of the NPC list into NPCActivity and stores the record and page counts. It shows
 * a toast for a server error or an unknown error.
 */
package com.belvatro.wain.LEGA.fragment;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.model.NPCList;
import com.quararex.dna.utils.ToastUtils;

class NPCListResponseListener implements Response.Listener<Object> {
	final NPCActivity activity;
	NPCListResponseListener(NPCActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onResponse(Object response) {
		handleNpcList((NPCList) response);
	}

	public void handleNpcList(NPCList response) {
		activity.loadingDialog.dismiss();
		activity.isLoading = true;
		if (response != null) {
			
			if (response.ReturnCode == 0) {
				if (response.ReturnObject != null) {
					activity.spareCounter = response.ReturnObject.RecordCount;
					activity.maxPage =  response.ReturnObject.PageCount;
					// A response that arrives while pageIndex is 1 empties the list before adding.
					if (activity.pageIndex == 1) {
						activity.npcs.clear();
					}
					// Adds a page only while the server's total exceeds what is already held. With
					// RecordCount 25 and 20 held, the page is added; with 25 held, it is dropped.
					if (activity.spareCounter > activity.npcs.size()) {
						activity.npcs.addAll(response.ReturnObject.Datas);
						activity.adapter.setData(activity.npcs);
						activity.adapter.notifyDataSetChanged();
					}
				}
				
			}else {
				ToastUtils.showShort(activity.activity, response.Message);
			}
		}else {
			ToastUtils.showShort(activity.activity, activity.activity.getString(R.string.unknow_error));
		}
		activity.gridView.onRefreshComplete();
	}

}
