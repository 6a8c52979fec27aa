/*
 * Runnable that ScrollListenerView posts to its handler to jump to the very top of its content.
 */
package com.belvatro.wain.LEGA.widgets;

import android.view.View;

class ScrollToTopTask implements Runnable {
  final ScrollListenerView scrollView;

  ScrollToTopTask(ScrollListenerView scrollView) {
    this.scrollView = scrollView;
  }

  @Override public void run() {
    scrollView.fullScroll(View.FOCUS_UP);
  }
}
