/*
 * Shows a screen of three swipeable pages with a tab strip above them and a title in the inherited
 * action bar. onCreate sets the layout and action bar, then initViews looks up the pager and
 * indicator. Only after that does initPager attach the adapter and hand the pager to the
 * indicator, because both steps use the views found in initViews. The adapter reads page count and
 * tab labels from the titles array.
 */
package com.belvatro.wain.LEGA;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.belvatro.wain.LEGA.fragment.WeaponsFragment;
import com.viewpagerindicator.TabPageIndicator;

public class MagicMainActivity extends BaseFragmentActivity
{
	private ViewPager viewPager;
	private MagicPagerAdapter pagerAdapter;
	private TabPageIndicator tabIndicator;
	/**
	 * Sets both the page count and the tab labels, since getCount returns its length and
	 * getPageTitle indexes it, so there are three pages.
	 */
	private String[] titles = {"武器篇","饰品篇","防具篇"};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.audio_visual_feast_layout);
		
		initActionBar();
		initViews();
		initPager();
	}

	private void initPager()
	{
		pagerAdapter = new MagicPagerAdapter(getSupportFragmentManager());
		
		viewPager.setAdapter(pagerAdapter);
		
		tabIndicator.setViewPager(viewPager);
		
	}

	private class MagicPagerAdapter extends FragmentPagerAdapter
	{

		public MagicPagerAdapter(FragmentManager fm)
		{
			super(fm);
			
		}

		@Override
		public Fragment getItem(int position)
		{
			// Every branch builds the same fragment type, so pages differ only by the position
			// passed in. For example, position 1 yields WeaponsFragment.newInstance(1), and any
			// position past 2 falls through to the same call.
			return position == 0 ? WeaponsFragment.newInstance(position) : 
				position == 1 ? WeaponsFragment.newInstance(position) : 
					position == 2 ?  WeaponsFragment.newInstance(position) : WeaponsFragment.newInstance(position);
		}

		@Override
		public int getCount()
		{
			return titles.length;
		}
		
		@Override
		public CharSequence getPageTitle(int position)
		{
			return titles[position];
		}
		
		
	}

	private void initViews()
	{
		viewPager = (ViewPager) findViewById(R.id.view_vp);
		tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		
		// titleView comes from the base activity and is only shown and titled when it exists.
		if(titleView != null)
		{
			titleView.setVisibility(View.VISIBLE);
			titleView.setText("永恒神兵");
		}
		
	}
	
	
	
	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

}
