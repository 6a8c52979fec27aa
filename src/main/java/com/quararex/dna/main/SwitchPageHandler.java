/*
 * Applies auto-scroll page switches on the handler's thread: for message 16 it moves the banner
 * pager to currentIndex and refreshes the dot states; other messages are ignored.
 */
package com.quararex.dna.main;

import android.os.Handler;
import android.os.Message;

class SwitchPageHandler extends Handler {
    final AdBannerView adView;

    SwitchPageHandler(final AdBannerView adView) {
        this.adView = adView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 16: // switch-page message sent by the auto-scroll timer
                // AutoScrollTask has already advanced currentIndex, so this only applies it.
                adView.viewPager.setCurrentItem(adView.currentIndex);
                adView.updateDots();
                break;
        }
    }
}
