/*
 * Any message sent to this handler, whatever its what value, makes the service fetch the push list
 * from the server.
 */
package com.belvatro.wain.LEGA.service;

import android.os.Handler;
import android.os.Message;

class PushHandler extends Handler {
	
	final SndPushService service;
	
	PushHandler(SndPushService service) {
		this.service = service;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		service.fetchPushes();
	}
}
