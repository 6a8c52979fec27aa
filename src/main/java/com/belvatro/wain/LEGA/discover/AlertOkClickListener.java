package com.belvatro.wain.LEGA.discover;

import android.content.DialogInterface;

class AlertOkClickListener implements DialogInterface.OnClickListener {

	AlertOkClickListener(ShakeFragment fragment) {
		this.fragment = fragment;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
	
	final ShakeFragment fragment;

}
