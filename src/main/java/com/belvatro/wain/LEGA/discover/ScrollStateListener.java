/*
 * Snaps the detail screen's scroll view to its top or bottom when scrolling stops, and switches
 * the action bar and pager backgrounds to match the position reached.
 */
package com.belvatro.wain.LEGA.discover;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.widgets.ScrollListenerView;
import com.quararex.dna.utils.ToastUtils;

class ScrollStateListener
    implements ScrollListenerView.OnScrollStateListener
{
    final CharacterDetailActivity4 activity;

    ScrollStateListener(CharacterDetailActivity4 characterdetailactivity4)
    {
        activity = characterdetailactivity4;
    }

    @Override
	public void onScrollStateChanged(ScrollListenerView.ScrollState scrollstate, int i)
    {
        ToastUtils.log(CharacterDetailActivity4.TAG, (new StringBuilder("state :")).append(scrollstate.name()).toString());
        // When idle, the view snaps to whichever end it is nearest by the view's own isNearBottom
        // test. Near the bottom, the action bar and pager container take role_alpha_color.
        // Otherwise the view scrolls to the top, the action bar is shown, and the pager turns
        // translucent.
        if(scrollstate == ScrollListenerView.ScrollState.SCROLL_IDEL)
        {
            // 停止滚动时吸附到底部或顶部
            if(activity.scrollView.isNearBottom())
            {
                activity.scrollView.scrollToBottom();
                activity.setActionBarColor(activity.activity.getResources().getColor(R.color.role_alpha_color));
                activity.pagerContainer.setBackgroundColor(activity.activity.getResources().getColor(R.color.role_alpha_color));
            } else
            {
                activity.scrollView.scrollToTop();
                activity.showActionBar(true);
                activity.pagerContainer.setBackgroundColor(activity.activity.getResources().getColor(R.color.translucent2));
            }
        } else
        if(scrollstate == ScrollListenerView.ScrollState.SCROLLING_START || scrollstate == ScrollListenerView.ScrollState.SCROLLING_END)
        {
            activity.pagerContainer.setBackgroundColor(activity.activity.getResources().getColor(R.color.role_alpha_color));
        }
    }
}
