/*
 * Runnable that first stops the activity's pull-to-refresh indicator and then shows a short toast
 * with the no_net_work2 string, using the activity's own activity field as the context.
 */
package com.belvatro.wain.LEGA.message;

import com.belvatro.wain.LEGA.R;
import com.quararex.dna.utils.ToastUtils;

class NoNetworkRunnable implements Runnable {
	final MessageActivity activity;

	NoNetworkRunnable(MessageActivity messageActivity) {
		this.activity = messageActivity;
	}

	@Override
	public void run() {
		this.activity.refreshListView.onRefreshComplete();
		ToastUtils.showShort(
				this.activity.activity,
				this.activity.activity.getResources().getText(
						R.string.no_net_work2));
	}
}
