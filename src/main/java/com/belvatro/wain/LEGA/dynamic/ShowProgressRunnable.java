/*
 * Shows the loading dialog if it exists, after first making sure a tap outside it cannot close it.
 */
package com.belvatro.wain.LEGA.dynamic;

class ShowProgressRunnable implements Runnable {

	final DynamicSendActivity activity;

	ShowProgressRunnable(DynamicSendActivity dynamicSendActivity) {
		this.activity = dynamicSendActivity;
	}

	@Override
	public void run() {
		if(activity.loadingDialog != null) {
			activity.loadingDialog.setCanceledOnTouchOutside(false);
			activity.loadingDialog.show();
		}
	}

}
