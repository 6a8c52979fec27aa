/*
 * Handler tied to a CommentsFragment and passed to its comment adapter; handleMessage reads only
 * the message code.
 */
package com.belvatro.wain.LEGA.fragment;

import android.os.Handler;
import android.os.Message;

class CommentsHandler extends Handler {
	final CommentsFragment fragment;
	
	CommentsHandler(CommentsFragment fragment) {
		super();
		this.fragment =fragment;
	}
	
	@Override
	public void handleMessage(Message msg) {
		int what = msg.what;
	}
}
