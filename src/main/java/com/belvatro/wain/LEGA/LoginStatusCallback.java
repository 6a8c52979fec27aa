/*
 * Receives the result of a login check for MainActivity. Both outcomes refresh its touch mode.
 * Success also broadcasts the message-status-changed action, which MessageStatusReceiver answers
 * by reloading the chat list.
 */
package com.belvatro.wain.LEGA;

import android.content.Intent;

import com.quararex.dna.model.User;
import com.quararex.dna.utils.LoginUtils;

class LoginStatusCallback implements LoginUtils.LoginCallback {

	final MainActivity mainActivity;
	LoginStatusCallback(MainActivity mainActivity){
		this.mainActivity = mainActivity;
	}

	@Override
	public void onSuccess(final User user) {
		mainActivity.updateTouchMode();
		//更新消息状态
		mainActivity.activity.sendBroadcast(
				new Intent("com.quararex.dna.ACTION_MESSAGE_STATUS_CHANGED"));
	}

	@Override
	public void onFailure() {
		mainActivity.updateTouchMode();
	}
}
