/*
 * Broadcast receiver that makes MainActivity reload its chat list when either the
 * message-status-changed action or the global-message action arrives; any other action is ignored.
 */
package com.belvatro.wain.LEGA;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageStatusReceiver extends BroadcastReceiver {

	final MainActivity mainActivity;

	MessageStatusReceiver(MainActivity mainActivity){
		this.mainActivity = mainActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Calling equals on the constant keeps an intent with a null action from throwing.
		if ("com.quararex.dna.ACTION_MESSAGE_STATUS_CHANGED".equals(intent.getAction()) ||
				"com.dna.dnaapp.HAS_GLOBAL_MSG".equals(intent.getAction())) {
			mainActivity.loadChatList();
		} 
	}


}
