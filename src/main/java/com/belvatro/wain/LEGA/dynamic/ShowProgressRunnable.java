package com.belvatro.wain.LEGA.dynamic;

class ShowProgressRunnable implements Runnable {

	final DynamicSendActivity activity;

	ShowProgressRunnable(DynamicSendActivity dynamicSendActivity) {
		this.activity = dynamicSendActivity;
	}

	@Override
	public void run() {
		if(activity.progressDialog != null) {
			activity.progressDialog.setCanceledOnTouchOutside(false);
			activity.progressDialog.show();
		}
	}

}
