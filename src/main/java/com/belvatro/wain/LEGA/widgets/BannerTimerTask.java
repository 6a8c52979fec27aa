/*
 * Runs on the timer's thread, so it only advances the banner index and leaves the pager update to
 * the handler through message 16.
 */
package com.belvatro.wain.LEGA.widgets;

import java.util.TimerTask;

class BannerTimerTask extends TimerTask {
  final AdvertiseBanner banner;

  BannerTimerTask(AdvertiseBanner banner) {
    super();
    this.banner = banner;
  }

  @Override public void run() {
    if (banner.imageUrls != null && banner.handler != null) {
      // Wraps around: with 3 image URLs, index 2 becomes 0.
      banner.currentIndex = (banner.currentIndex + 1) % banner.imageUrls.length;
      banner.handler.sendEmptyMessage(16);
    }
  }
}
