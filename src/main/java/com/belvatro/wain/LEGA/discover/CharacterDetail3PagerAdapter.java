/*
 * Serves CharacterDetailActivity3's pre-built page views to the vertical pager. A view is added to
 * the container when its page is instantiated and removed when the page is destroyed. The view
 * itself is the page key, which isViewFromObject compares by identity.
 */
package com.belvatro.wain.LEGA.discover;

import android.view.View;
import android.view.ViewGroup;

import com.belvatro.wain.LEGA.widgets.verticalviewpager.VerticalPagerAdapter;

class CharacterDetail3PagerAdapter extends VerticalPagerAdapter{

	CharacterDetail3PagerAdapter(CharacterDetailActivity3 activity){
		
		this.activity = activity;
	}
	
	 @Override
     public int getCount() {
      return activity.pageViews.size();
    }
 
     
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    	// position % getCount() maps the position into the list; a getCount() of zero would throw
    	// ArithmeticException here.
    	container.removeView(activity.pageViews.get(position%getCount()));
    }
 
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    	container.addView(activity.pageViews.get(position%getCount()));
      return activity.pageViews.get(position);
    }
 
    @Override
    public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }
	
	final CharacterDetailActivity3 activity;
}
