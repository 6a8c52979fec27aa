/*
 * Clicking moves the pager of the holder's activity to the next page, and wraps back to the first
 * page after the last one.
 */
package com.belvatro.wain.LEGA.discover;

import android.view.View;

class BannerNextClickListener implements View.OnClickListener
{
    final CharacterDetailActivity3.BaseInfoHolder scroller;

    BannerNextClickListener(CharacterDetailActivity3.BaseInfoHolder bannerautoscroller)
    {
        scroller = bannerautoscroller;
    }

    @Override
	public void onClick(View view)
    {
        // The modulo does the wrapping: with 3 page views and currentPage 2, (2 + 1) % 3 selects
        // page 0.
        scroller.activity.pager.setCurrentItem((scroller.activity.currentPage + 1) % scroller.activity.pageViews.size());
    }
}
