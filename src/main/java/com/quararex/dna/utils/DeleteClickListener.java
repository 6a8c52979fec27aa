/*
 * Closes the share popup and passes the clicked view's tag to the controller's callback, marked as
 * done, without any toast.
 */
package com.quararex.dna.utils;

import android.view.View;

// 点击删除，销毁弹框
class DeleteClickListener implements View.OnClickListener {
	final ShareController owner;

	DeleteClickListener(ShareController shareController) {
		owner = shareController;
	}

	@Override
	public void onClick(View v) {
		owner.dismissPopup();
		if (owner.callback != null) {
			owner.callback.onShareDone((String) v.getTag(), true);
		}
	}
}
