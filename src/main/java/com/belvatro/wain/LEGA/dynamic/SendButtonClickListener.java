/*
 * Hides the keyboard, then either sends a new post or forwards an existing one. When
 * parentArticleId holds an article id, the forward happens only if isTextValid passes.
 */
package com.belvatro.wain.LEGA.dynamic;

import android.view.View;

import com.belvatro.wain.LEGA.utils.KeyboardUtils;

class SendButtonClickListener implements View.OnClickListener {

	final DynamicSendActivity activity;

	SendButtonClickListener(DynamicSendActivity dynamicSendActivity) {
		this.activity = dynamicSendActivity;
	}

	@Override
	public void onClick(View v) {
		KeyboardUtils.hideKeyboard(activity.activity, activity.contentEt);

		if (activity.parentArticleId == -1) { // send for new
			activity.send();
		} else {
			if (activity.isTextValid()) {
				activity.forwardDynamic();
			}
		}
	}

}
