package com.belvatro.wain.LEGA.widgets.verticalviewpager;

// Puts the pager back into the idle scroll state and repopulates it.
class ScrollSettler implements Runnable {
	final VerticalViewPager pager;

	ScrollSettler(VerticalViewPager pager) {
		this.pager = pager;
	}

	@Override
	public void run() {
		// The scroll state is reset to 0 before populate rebuilds the pages.
		pager.setScrollState(0);
		pager.populate();
	}
}
