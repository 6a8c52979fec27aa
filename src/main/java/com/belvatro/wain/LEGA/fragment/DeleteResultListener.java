package com.belvatro.wain.LEGA.fragment;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.utils.DynamicApi;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

/**
 * 删除动态后从列表中移除
 */
class DeleteResultListener implements DynamicApi.ResultCallback {
	final DynamicArticleAdapter adapter;
	private final int articleId;

	DeleteResultListener(DynamicArticleAdapter adapter, int articleId) {
		this.adapter = adapter;
		this.articleId = articleId;
	}

	@Override
	public void onResult(ReturnModel model) {
		if (model != null) {
			ToastUtils.showShort(adapter.context, model.Message);
			if (model.ReturnCode == 0) {
				for (int i = 0; i < adapter.articles.size(); i++) {
					if (adapter.articles.get(i).ArticleId == articleId) {
						adapter.articles.remove(i);
						adapter.notifyDataSetChanged();
						break;
					}
				}
			}
		} else {
			ToastUtils.showShort(adapter.context, adapter.context.getString(R.string.unknow_error));
		}
	}
}
