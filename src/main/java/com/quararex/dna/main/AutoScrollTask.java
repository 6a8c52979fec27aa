/*
 * Timer task that advances the banner index cyclically and posts the page-switch message, so the
 * pager itself is changed on the handler's thread rather than the timer thread.
 */
package com.quararex.dna.main;

import java.util.TimerTask;

class AutoScrollTask extends TimerTask {
    final AdBannerView adView;

    AutoScrollTask(final AdBannerView adView) {
        this.adView = adView;
    }

    @Override
    public void run() {
        if (null != adView.handler && null != adView.adImages && adView.adImages.size() != 0) {
            // Wraps around: with 3 ads, index 2 becomes (2 + 1) % 3 = 0.
            adView.currentIndex = (adView.currentIndex + 1) % adView.adImages.size();
            // switch-page message handled by SwitchPageHandler
            adView.handler.sendEmptyMessage(16);
        }
    }
}
