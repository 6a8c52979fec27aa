/*
 * Handler that opens the login flow through LoginUtils.ptLogin for any message it receives.
 * ShakeSensorCallback posts to it when a shake happens while logged out.
 */
package com.belvatro.wain.LEGA.discover;

import android.os.Handler;
import android.os.Message;

import com.quararex.dna.utils.LoginUtils;

class LoginHandler extends Handler{

	LoginHandler(ShakeFragment fragment){
		
		this.fragment = fragment;
		
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		LoginUtils.ptLogin(fragment.activity, null);
	}
	
	final ShakeFragment fragment;
	
}
