package com.belvatro.wain.LEGA.fragment;

import android.widget.PopupWindow;

/**
 * 更多操作弹出框关闭后处理
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {
	final DynamicArticleAdapter adapter;

	PopupDismissListener(DynamicArticleAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onDismiss() {
	}
}
