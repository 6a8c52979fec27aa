/*
 * Handler that drives the verification-code button countdown on the bind-phone screen, one message
 * per second.
 */
package com.belvatro.wain.LEGA;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
	final BindPhoneActivity activity;
	CountdownHandler (BindPhoneActivity act){ 
		activity = act;
	}
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Each what=2 message decrements countdown, shows the remaining seconds and schedules
		// itself again after 1000 ms. At zero it re-enables the button. For example, starting at
		// 60 shows 59 down to 0, then a 61st message enables it.
		case 2:
			if (activity.countdown > 0) {
				activity.countdown--;
				activity.getCodeButton.setText(String.format("%s秒", activity.countdown));
				activity.countdownHandler.sendEmptyMessageDelayed(2, 1000);
			} else {
				activity.setCodeButtonState(true);
			}
			break;
		}
	}
}
