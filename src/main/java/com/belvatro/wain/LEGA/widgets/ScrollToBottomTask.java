/*
 * Runnable that ScrollListenerView posts to its handler to jump to the very bottom of its content.
 */
package com.belvatro.wain.LEGA.widgets;

import android.view.View;

class ScrollToBottomTask implements Runnable {
  final ScrollListenerView scrollView;

  ScrollToBottomTask(ScrollListenerView scrollView) {
    this.scrollView = scrollView;
  }

  @Override public void run() {
    scrollView.fullScroll(View.FOCUS_DOWN);
  }
}
