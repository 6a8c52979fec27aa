/*
 * Routes the splash screen once a message arrives: the loading thread is interrupted, what 1 opens
 * MainActivity, what 2 opens GuideActivity unless has_show_guide is set, and the splash activity
 * is finished after any message.
 */
package com.belvatro.wain.LEGA;

import android.os.Handler;
import android.os.Message;

import com.quararex.dna.prefs.PreferenceHelper;
import com.quararex.dna.utility.BuilderIntent;

class SplashHandler extends Handler {

    final SplashActivityBl splashActivity;

    SplashHandler(SplashActivityBl splashactivitybl) {
        splashActivity = splashactivitybl;
    }

    @Override
    public void handleMessage(Message message) {
        if (splashActivity.loadThread != null)
            splashActivity.loadThread.interrupt();
        switch (message.what) {
        case 1: // '\001'
            (new BuilderIntent(splashActivity.activity, MainActivity.class)).start();
            break;
        case 2: // '\002'
            PreferenceHelper preferencehelper = PreferenceHelper.getInstance(splashActivity.activity);
            // Without a PreferenceHelper the guide is shown, as if it had never been seen.
            if (preferencehelper != null) {
                boolean flag = preferencehelper.getBoolean("has_show_guide");
                if (!flag)
                    (new BuilderIntent(splashActivity.activity, GuideActivity.class)).start();
                else
                    (new BuilderIntent(splashActivity.activity, MainActivity.class)).start();
            } else {
                (new BuilderIntent(splashActivity.activity, GuideActivity.class)).start();
            }
            break;
        }
        // Runs for every message, including values other than 1 and 2, which close the splash
        // without opening anything.
        splashActivity.finish();
    }
}
