package com.belvatro.wain.LEGA.fragment;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.utils.DynamicApi;
import com.quararex.dna.model.ReturnModel;
import com.quararex.dna.utils.ToastUtils;

/**
 * 点赞结果提示
 */
class LikeResultListener implements DynamicApi.ResultCallback {
	final DynamicArticleAdapter adapter;

	LikeResultListener(DynamicArticleAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onResult(ReturnModel model) {
		if (model != null) {
			ToastUtils.showShort(adapter.context, model.Message);
		} else {
			ToastUtils.showShort(adapter.context, adapter.context.getString(R.string.unknow_error));
		}
	}
}
