/*
 * Negative-button handler for the purchase dialog that takes no action, so the dialog's own
 * dismissal is the only effect.
 */
package com.belvatro.wain.LEGA.discover;

import android.content.DialogInterface;

class AlertCancelClickListener implements DialogInterface.OnClickListener{

	AlertCancelClickListener(ShakeFragment fragment){
		
		this.fragment = fragment;
		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		
	}
	
	final ShakeFragment fragment;

}
