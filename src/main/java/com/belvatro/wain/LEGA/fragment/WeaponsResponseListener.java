/*
 * Applies one page of the equipment list response to WeaponsFragment: it appends the page's items,
 * advances the page number and decides whether more pages remain. Only outer code 0 with inner
 * code 1 counts as success; an inner failure shows a short toast.
 */
package com.belvatro.wain.LEGA.fragment;

import android.view.View;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.model.WeaponsModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;

class WeaponsResponseListener implements Response.Listener<WeaponsModel> {
	final WeaponsFragment outer;

	WeaponsResponseListener(WeaponsFragment outer){
		this.outer=outer;
	}
	
	@Override
	public void onResponse(WeaponsModel response) {
		handleResponse(response);
	}

	public void handleResponse(WeaponsModel response) {
		// Runs first so the pull indicator stops for every response, including failures.
		outer.gridView.onRefreshComplete();
		if (response != null) {
			int code = response.ReturnCode;
			if (code == 0) {
				WeaponsModel.ReturnModel data = response.ReturnObject;
				if ((data != null) && (data.ReturnCode == 1)) {
					int count = data.RecordCount;
					if (count > 0) {
						outer.pageNumber++;
						outer.pageCount = data.PageCount;
						ArrayList<WeaponsModel.Data> list = data.Datas;
						outer.items.addAll(list);
						outer.adapter.setItems(outer.items);
						outer.adapter.notifyDataSetChanged();
						// With RecordCount 45 and 20 per page, counts 20 and 40 keep pulling on,
						// while 45 ends paging and turns pull-to-refresh off.
						if (outer.adapter.getCount() < data.RecordCount) {
							outer.hasMore = true;
							outer.gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
						} else {
							outer.hasMore = false;
							outer.footLoadingLayout.setVisibility(View.GONE);
							outer.gridView.setPullToRefreshEnabled(false);
						}
					}
				} else {
					ToastUtils.showShort(outer.activity, "绑定失败");
				}
			}
		}
	}

}
