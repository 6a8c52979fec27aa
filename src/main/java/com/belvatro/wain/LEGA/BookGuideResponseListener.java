/*
 * Success callback for the book guide request. On success it caches the top-level categories and
 * fills the left list, and on the first load it also selects the first category.
 */
package com.belvatro.wain.LEGA;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.belvatro.wain.LEGA.model.NewbileModel;
import com.quararex.dna.utils.ToastUtils;

class BookGuideResponseListener implements Response.Listener {
	final BookGuideActivity activity;
	BookGuideResponseListener(BookGuideActivity acti) {
		activity=acti;
	}
	@Override
	public void onResponse(Object response) {
		processBookGuideResult((NewbileModel)response);
	}
	
	public void processBookGuideResult(NewbileModel response) {
		
		activity.loadingDialog.dismiss();
		if (response != null && response.ReturnCode == 0) {
			final NewbileModel.Modle model = response.ReturnObject;
			// Both the outer ReturnCode 0 and the inner ReturnCode 1 are needed; any other case
			// shows the same failure toast and keeps the current list.
			if (model != null && model.ReturnCode == 1) {
				
				//初始化左侧节点
				activity.topItems = model.Datas;
				// Serialises the top-level items to JSON and stores them in preferences under
				// NewbileJson.
				final String NewbileJson = new Gson().toJson(activity.topItems);
				activity.prefs.putString3("NewbileJson", NewbileJson);
				activity.leftAdapter.setItems(activity.topItems);
				activity.leftAdapter.notifyDataSetChanged();			
				// selectFirst makes only the first successful response select index 0 and load its
				// children; clearing it stops later refreshes from resetting the user's selection.
				if (activity.selectFirst) {
					activity.selectItem(0);
					activity.loadChildNodes(0);	
					activity.selectFirst = false;
				}
				
			} else {
				ToastUtils.showShort(activity.activity, "获取失败");
			}

		} else {
			ToastUtils.showShort(activity.activity, "获取失败");
		}
	}
}
