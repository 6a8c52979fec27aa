package com.belvatro.wain.LEGA.fragment;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.model.BaseArticle;
import com.belvatro.wain.LEGA.utils.DynamicApi;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

/**
 * 取消关注结果
 */
class UnfollowResultListener implements DynamicApi.ResultCallback {
	final DynamicArticleAdapter adapter;
	private final BaseArticle article;

	UnfollowResultListener(DynamicArticleAdapter adapter, BaseArticle article) {
		this.adapter = adapter;
		this.article = article;
	}

	@Override
	public void onResult(ReturnModel model) {
		if (model != null) {
			ToastUtils.showShort(adapter.context, model.Message);
			if (model.ReturnCode == 0) {
				article.FriendStatus = 0;
			}
		} else {
			ToastUtils.showShort(adapter.context, adapter.context.getString(R.string.unknow_error));
		}
	}
}
