/*
 * Applies a ranking reply to RankingListActivity. A successful reply copies the table header,
 * rows, footer message and three display flags onto the activity, then refreshes the header and
 * list. A null reply or a non-zero code instead toasts an error and sets the empty-list label.
 */
package com.belvatro.wain.LEGA.discover;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.discover.model.RankingModel;
import com.quararex.dna.utils.ToastUtils;

class RankingListResponseListener implements Response.Listener{
	

	RankingListResponseListener(RankingListActivity activity){
		
		this.activity = activity;
		
	}

	@Override
	public void onResponse(Object response) {
		
		handleRankingModel((RankingModel) response);
		
	}
	
	public void handleRankingModel(RankingModel rankingModel){
		
		if (activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}

		// A null model carries no server message, so the generic unknown-error string is shown
		// instead.
		if (rankingModel == null) {
			ToastUtils.showShort(activity.activity,
					activity.activity.getString(R.string.unknow_error));
			activity.emptyText.setText(activity.activity.getResources().getString(
					R.string.global_list_empty_label));
			return;
		} else if (rankingModel.ReturnCode == 0) {
			// ReturnObject is dereferenced without a check, so a zero code must come with a body.
			activity.tableHeader = rankingModel.ReturnObject.table_label;
			activity.entries = rankingModel.ReturnObject.table_list;
			activity.footerMessage = rankingModel.ReturnObject.Message;
			activity.clickable = rankingModel.ReturnObject.IsDetail;
			activity.hasRankColumn = rankingModel.ReturnObject.IsShow;
			activity.showTableHeader = rankingModel.ReturnObject.IsShowLabel;
			// All fields are assigned before updateTableHeader and updateListState run, so both
			// calls see the new data.
			activity.updateTableHeader();
			activity.updateListState(false);
		} else {
			ToastUtils.showShort(activity.activity, rankingModel.Message);
			activity.emptyText.setText(activity.activity.getResources().getString(
					R.string.global_list_empty_label));
		}
	}

	final RankingListActivity activity;
	
}
