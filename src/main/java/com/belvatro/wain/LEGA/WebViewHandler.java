/*
 * Handler that auto-hides and re-shows the web screen's action bar. Message 3 is the delayed hide
 * check, and message 2 shows the bar and re-arms that check.
 */
package com.belvatro.wain.LEGA;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;

class WebViewHandler extends Handler {
	final BaseWebViewActivity activity;
	WebViewHandler(BaseWebViewActivity act){
		activity=act;
	}
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 3:
				// hide the action bar only when the orientation is undefined or landscape
				int tag = activity.activity.getResources().getConfiguration().orientation;
				if ( tag == Configuration.ORIENTATION_UNDEFINED || tag == Configuration.ORIENTATION_LANDSCAPE ) {
					activity.hideActionBar();
				}
				break;
			case 2:
				// Each what=2 shows the bar and pushes any pending hide check to 10 seconds from
				// now, since the earlier 3 is removed before the new one is queued.
				activity.showActionBar(false);
				activity.scrollHandler.removeMessages(3);
		    	activity.scrollHandler.sendEmptyMessageDelayed(3, 10000);
				break;
			default:
				break;
		}
	}
}
