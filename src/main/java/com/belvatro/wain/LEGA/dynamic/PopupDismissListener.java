/*
 * Its onDismiss is empty, so closing the popup triggers no further work.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.widget.PopupWindow;

/**
 * 弹出框关闭后处理
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {

	final DynamicMainFragment fragment;

	PopupDismissListener(DynamicMainFragment dynamicMainFragment) {
		this.fragment = dynamicMainFragment;
	}

	@Override
	public void onDismiss() {
	}

}
