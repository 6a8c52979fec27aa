/*
 * Handler for the guide screen that runs a one-second tick for an automatic jump to the main
 * screen, and turns pager pages on request.
 */
package com.belvatro.wain.LEGA;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class GuideHandler extends Handler {
	final GuideActivity activity;
	GuideHandler (GuideActivity acti){
		activity=acti;
	}
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 1111:				
				// Each 1111 tick adds 1000 ms; the equality test fires only when the total lands
				// exactly on 10000, for example ten ticks from 0. It then marks the guide as shown
				// and opens MainActivity.
				activity.lastSwitchTime+=1000;
				if ( activity.lastSwitchTime == 10000 ) {
					activity.appConfig.putBoolean3(
							"has_show_guide",
							true);
					 Intent intent = new Intent(activity.activity2,
							 MainActivity.class);
					 activity.startActivity(intent);
					 activity.finish();
				}
				activity.jumpHandler.sendEmptyMessageDelayed(1111, 1000);			
				break;
				
			// Message 16 moves the pager to currentPage and refreshes the page indicator dots to
			// match.
			case 16:
				activity.viewPager.setCurrentItem(activity.currentPage);
				activity.updateDots();				
				break;
		}
	}
}
