/*
 * Feeds a vertical pager with page views owned by a CharacterDetailActivity. The activity's
 * pageViews list is the single source for the page count and for the views added to and removed
 * from the container.
 */
package com.belvatro.wain.LEGA.discover;

import android.view.View;
import android.view.ViewGroup;

import com.belvatro.wain.LEGA.widgets.verticalviewpager.VerticalPagerAdapter;

class CharacterDetailPagerAdapter extends VerticalPagerAdapter {
    final CharacterDetailActivity detailActivity;

    CharacterDetailPagerAdapter(CharacterDetailActivity activity) {
        detailActivity = activity;
    }

    @Override
    public int getCount() {
        return detailActivity.pageViews.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(detailActivity.pageViews.get(position % detailActivity.pageViews.size()));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(detailActivity.pageViews.get(position % detailActivity.pageViews.size()));
        return detailActivity.pageViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the page view itself, so a view matches its page only by identity.
        return view == object;
    }
}
