package com.belvatro.wain.LEGA;

import android.content.Intent;
import android.view.View;

/**
 * Start button handler for the guide screen. It records in appConfig that the guide has been
 * shown, opens MainActivity, and finishes the guide so that back does not return to it.
 */
class GuideStartClickListener implements View.OnClickListener {
	final GuideActivity activity;
	GuideStartClickListener(GuideActivity acti){
		activity=acti;
	}
	@Override
	public void onClick(View v) {
		
		activity.appConfig.putBoolean3("has_show_guide",
                true);

        Intent intent = new Intent(activity.activity2, MainActivity.class);
        activity.activity2.startActivity(intent);
        activity.finish();
	}
}
