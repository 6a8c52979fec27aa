/*
 * Handles the reply carrying the user's own place text for RankingListActivity. On code 0, the
 * ReturnObject cast to String becomes myPlaceContent and the place text is refreshed; otherwise
 * the server message is toasted.
 */
package com.belvatro.wain.LEGA.discover;

import com.android.volley.Response;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

class RankingStringResponseListener implements Response.Listener {

	RankingStringResponseListener(RankingListActivity activity){
		
		this.activity = activity;
		
	}

	@Override
	public void onResponse(Object response) {
		
		handleReturnModel((ReturnModel) response);
		
	}
	
	public void handleReturnModel(ReturnModel model){
		
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
		if (model != null) {
			if (model.ReturnCode == 0) {
				// A non-String ReturnObject would throw ClassCastException here; a null model only
				// closes the dialog.
				activity.myPlaceContent = (String) model.ReturnObject;
				activity.updateMyPlaceText();
			} else {
				ToastUtils.showShort(activity.activity, model.Message);
			}
		}
	}

	final RankingListActivity activity;
	
	
}
