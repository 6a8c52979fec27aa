/*
 * When run, sets the pager's scroll state to 0 and then repopulates it.
 */
package com.quararex.dna.widgets;

class ScrollIdleRunnable implements Runnable {
  final ViewPagerCompat viewPager;

  ScrollIdleRunnable(ViewPagerCompat viewPager) {
    this.viewPager = viewPager;
  }

  public void run() {
    viewPager.setScrollState(0);
    viewPager.populate();
  }
}
