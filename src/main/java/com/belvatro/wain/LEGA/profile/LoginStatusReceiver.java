/*
 * Broadcast receiver held by ProfileMainFragment that redraws the fragment's login-dependent views
 * whenever the login-status-changed broadcast arrives.
 */
package com.belvatro.wain.LEGA.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginStatusReceiver extends BroadcastReceiver {

	final ProfileMainFragment fragment;

	LoginStatusReceiver(ProfileMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Intents with any other action are ignored.
		if ("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED".equals(intent.getAction())) {
			fragment.refreshUi();
		}
	}
}
