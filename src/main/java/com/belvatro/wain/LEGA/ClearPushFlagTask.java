/*
 * Timer task that, when it fires, resets the static MainActivity.exitPending flag to false on the
 * timer's thread.
 */
package com.belvatro.wain.LEGA;

import java.util.TimerTask;

class ClearPushFlagTask extends TimerTask{
	
	final MainActivity mainActivity;
	ClearPushFlagTask(MainActivity mainActivity){
		this.mainActivity = mainActivity;
	}

	@Override
	public void run() {
		MainActivity.exitPending = false;
	}

}
