/*
 * Shows each warning message from MaxLengthTextWatcher as a short toast on the send screen.
 */
package com.belvatro.wain.LEGA.dynamic;

import com.belvatro.wain.LEGA.utils.MaxLengthTextWatcher;
import com.quararex.dna.utils.ToastUtils;

class ToastMessageListener implements MaxLengthTextWatcher.WarningListener {

	final DynamicSendActivity activity;

	ToastMessageListener(DynamicSendActivity dynamicSendActivity) {
		this.activity = dynamicSendActivity;
	}

	@Override
	public void onWarning(String message) {
		ToastUtils.showShort(activity.activity, message);
	}

}
