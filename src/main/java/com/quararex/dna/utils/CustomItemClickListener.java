/*
 * Click handler for the share popup's report and collect items. It shows a toast chosen by the
 * view tag, dismisses the popup, and reports the tag to the controller's callback as done.
 */
package com.quararex.dna.utils;

import android.view.View;

// 点击收藏、举报
class CustomItemClickListener implements View.OnClickListener {
	final ShareController owner;

	CustomItemClickListener(ShareController shareController) {
		owner = shareController;
	}

	@Override
	public void onClick(View v) {
		if (ShareController.TAG_REPORT.equals(v.getTag())) {
			ToastUtils.showShort(owner.activity, "举报成功");
		} else if (ShareController.TAG_COLLECT.equals(v.getTag())) {
			ToastUtils.showShort(owner.activity, "收藏成功");
		}
		owner.dismissPopup();
		if (owner.callback != null) {
			owner.callback.onShareDone((String) v.getTag(), true);
		}
	}
}
