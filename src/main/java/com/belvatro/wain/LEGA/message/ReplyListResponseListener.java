/*
 * Response handler for one page of replies that updates ReplyDynamicListActivity's list and paging
 * fields directly. It follows the same order as the praise handler: end the loading indicators,
 * then on ReturnCode 0 replace or append rows. The paging cursor here is taken from ReplyId, not
 * Id.
 */
package com.belvatro.wain.LEGA.message;

import android.view.View;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.message.model.ReplyArticleListModel;
import com.quararex.dna.utils.ToastUtils;

class ReplyListResponseListener implements
		Response.Listener<ReplyArticleListModel> {
	final ReplyDynamicListActivity activity;

	ReplyListResponseListener(ReplyDynamicListActivity replyDynamicListActivity) {
		this.activity = replyDynamicListActivity;
	}

	public void onResponse(ReplyArticleListModel model) {
		handleModel(model);
	}

	public void handleModel(ReplyArticleListModel model) {
		this.activity.loadFinished = true;
		if (this.activity.loadingDialog != null) {
			this.activity.loadingDialog.dismiss();
		}
		this.activity.footerView.setVisibility(View.GONE);
		this.activity.refreshListView.onRefreshComplete();
		if (model != null) {
			if (model.ReturnCode == 0) {
				// lastId is 0 only after ReplyRefreshListener's reset or before the first page, so
				// only a fresh load clears the old rows.
				if (this.activity.lastId == 0) {
					this.activity.dataList.clear();
				}
				if ((model.ReturnObject != null)
						&& (model.ReturnObject.size() > 0)) {
					// For example, a page whose last reply has ReplyId 310 sets lastId to 310.
					// Later responses are then appended instead of replacing the list.
					this.activity.lastId = model.ReturnObject
							.get(model.ReturnObject.size() - 1).ReplyId;
					this.activity.dataList
							.addAll(model.ReturnObject);
					if (this.activity.adapter != null) {
						this.activity.adapter.notifyDataSetChanged();
					}
				} else {
					// An empty or missing page ends paging. A failing ReturnCode or a null model
					// also ends paging and shows a toast.
					this.activity.noMoreData = true;
				}
			} else {
				this.activity.noMoreData = true;
				ToastUtils.showShort(this.activity.activity,
						model.Message);
			}
		} else {
			this.activity.noMoreData = true;
			ToastUtils.showShort(this.activity.activity,
					this.activity.activity.getString(R.string.unknow_error));
		}
	}
}
