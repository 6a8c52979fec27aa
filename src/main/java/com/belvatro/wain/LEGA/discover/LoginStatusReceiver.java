/*
 * Broadcast receiver registered in ShakeFragment.onCreate. When the login-status-changed action
 * arrives, it switches the fragment to its logged-in view, which also reloads the activation
 * setting.
 */
package com.belvatro.wain.LEGA.discover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginStatusReceiver extends BroadcastReceiver{

	LoginStatusReceiver(ShakeFragment fragment){
		
		this.fragment = fragment;
		
	}

	@Override
	public void onReceive(Context context, Intent localIntent) {
		if ("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED".equals(localIntent.getAction())) {
			fragment.showLoggedInView();
		}
	}

	final ShakeFragment fragment;
	
}
