/*
 * Detects when the owning scroll view has stopped moving after the finger lifts. Each scrollWhat
 * message compares the current scroll Y with the last recorded one and reposts itself 5 ms later
 * while they differ. Once two checks agree, it reports SCROLL_IDEL and clears any queued checks.
 */
package com.belvatro.wain.LEGA.widgets;

import android.os.Handler;
import android.os.Message;

class ScrollCheckHandler extends Handler {

  final ScrollListenerView scrollView;

  ScrollCheckHandler(ScrollListenerView scrollView) {
    super();
    this.scrollView = scrollView;
  }

  @Override public void handleMessage(Message msg) {
    super.handleMessage(msg);
    int tempY = scrollView.getScrollY();

    if (msg.what == scrollView.scrollWhat) {
      if (scrollView.lastScrollY == tempY) {
        if (scrollView.scrollListener != null) {
          scrollView.scrollListener.onScrollStateChanged(ScrollListenerView.ScrollState.SCROLL_IDEL,
              tempY);
        }
        scrollView.scrollHandler.removeMessages(scrollView.scrollWhat);
      } else {
        scrollView.scrollHandler.sendMessageDelayed(
            scrollView.scrollHandler.obtainMessage(scrollView.scrollWhat), 5);
        scrollView.lastScrollY = tempY;
      }
    }
  }
}
