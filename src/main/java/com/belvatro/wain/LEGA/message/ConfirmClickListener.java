/*
 * Dialog click handler bound to one MessageActivity and one target string. When the clicked option
 * is index 0 it passes the target to the activity's handleDialogOption; any other index is
 * ignored.
 */
package com.belvatro.wain.LEGA.message;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	final MessageActivity activity;

	private final String target;

	ConfirmClickListener(MessageActivity messageActivity, String target) {
		this.activity = messageActivity;
		this.target = target;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// only the first dialog option acts on the target
		if (which == 0) {
			this.activity.handleDialogOption(this.target);
		}
	}
}
