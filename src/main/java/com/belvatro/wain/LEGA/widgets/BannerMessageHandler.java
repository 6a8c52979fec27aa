/*
 * Applies banner page changes on the handler's thread: message 16 moves the pager to the banner's
 * current index and then refreshes the indicator.
 */
package com.belvatro.wain.LEGA.widgets;

import android.os.Handler;
import android.os.Message;

class BannerMessageHandler extends Handler {

  final AdvertiseBanner banner;

  BannerMessageHandler(AdvertiseBanner banner) {
    super();
    this.banner = banner;
  }

  @Override public void handleMessage(Message msg) {
    switch (msg.what) {
      case 16:
        banner.viewPager.setCurrentItem(banner.currentIndex);
        banner.updateIndicator();
        break;
    }
  }
}
