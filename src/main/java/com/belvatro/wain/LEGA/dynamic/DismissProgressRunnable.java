/*
 * Closes the send screen's loading dialog when run; if the dialog is null, running it does
 * nothing.
 */
package com.belvatro.wain.LEGA.dynamic;

class DismissProgressRunnable implements Runnable {

	final DynamicSendActivity activity;

	DismissProgressRunnable(DynamicSendActivity dynamicSendActivity) {
		this.activity = dynamicSendActivity;
	}

	@Override
	public void run() {
		if(activity.loadingDialog != null) {
			activity.loadingDialog.dismiss();
		}
	}

}
