package com.belvatro.wain.LEGA.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MessageStatusReceiver extends BroadcastReceiver {

	final SideMenuFragment owner;

	MessageStatusReceiver(SideMenuFragment ownerRef) {
		owner = ownerRef;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only these two actions reload the count. The other actions SideMenuFragment registers
		// reach this receiver too, but they do nothing here.
		if ("com.quararex.dna.ACTION_MESSAGE_STATUS_CHANGED"
				.equals(intent.getAction())
				|| "com.dna.dnaapp.HAS_GLOBAL_MSG".equals(intent
						.getAction())) {
			owner.loadMessageCount();// 更新消息数量
		}
	}

}
