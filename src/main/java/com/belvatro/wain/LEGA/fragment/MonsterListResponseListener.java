/*
 * Handles one monster page response. It dismisses the loading dialog, stores the record and page
 * counts, clears the list on page 1, and appends the new entries. A nonzero ReturnCode shows the
 * server message, a null response shows the unknown-error text, and the refresh state completes in
 * every case.
 */
package com.belvatro.wain.LEGA.fragment;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.model.MonsterList;
import com.quararex.dna.utils.ToastUtils;

class MonsterListResponseListener implements Response.Listener<MonsterList> {
	final MonsterActivity activity;
	MonsterListResponseListener(MonsterActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(MonsterList response) {
		handleMonsterList(response);
	}

	public void handleMonsterList(MonsterList response) {
		activity.loadingDialog.dismiss();
		if (response != null) {

			if (response.ReturnCode == 0) {
				if (response.ReturnObject != null) {
					activity.spareCounter = response.ReturnObject.RecordCount;
					activity.maxPage =  response.ReturnObject.PageCount;
					if (activity.pageIndex == 1) {
						activity.monsters.clear();
					}
					// Appends only while the total count exceeds what is held: with RecordCount 25
					// and 20 held the new page is added, but with 25 held nothing is.
					if (activity.spareCounter > activity.monsters.size()) {
						activity.monsters.addAll(response.ReturnObject.Datas);
						activity.adapter.setData(activity.monsters);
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
