/*
 * Builds a two-tab pager: page 0 is a WebFragment on the gift-box game URL, page 1 is
 * CalendarMainFragment. pageTitles feed the tab indicator in the same order.
 */
package com.belvatro.wain.LEGA.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.fragment.adapter.TabPagerAdapter;
import com.belvatro.wain.LEGA.utils.IntentKeys;
import com.quararex.dna.main.BaseFragment;
import com.quararex.dna.net.RequestHelper;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

/**
 * 礼包Tab: 礼包网页和活动日历两页
 */
public class NewsFragment extends BaseFragment {

	/**
	 * Titles match the pages list index for index, as built in setupPages.
	 */
	private String[] pageTitles = new String[]{"礼包","活动日历"};

	private ViewPager viewPager;
	private TabPageIndicator tabIndicator;
	private TabPagerAdapter pagerAdapter;
	private ArrayList<Fragment> pages = new ArrayList<Fragment>();

	public static NewsFragment getInstance() {
		return new NewsFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.main_gift_layout, container, false);

		viewPager = (ViewPager) rootView.findViewById(R.id.gift_view_vp);
		tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.gift_indicator);

		setupPages();
		return rootView;
	}

	private void setupPages() {
		// Cleared first because onCreateView can run again for the same fragment, and the list
		// must stay at two pages.
		pages.clear();
		pages.add(WebFragment.newInstance(RequestHelper.buildGameUrl(IntentKeys.giftBoxListPath)));
		pages.add(CalendarMainFragment.getInstance(1));
		// The child fragment manager is used because the pages are nested inside this fragment.
		pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), pages, pageTitles);
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
	}

	/**
	 * 礼包网页能后退时后退一页并返回true, 否则返回false
	 */
	public boolean goBackInWeb() {
		// Only page 0 is the web page, and the cast relies on setupPages adding WebFragment first;
		// another tab, or no view yet, gives false.
		if (viewPager != null && viewPager.getCurrentItem() == 0) {
			return ((WebFragment) pages.get(0)).canGoBack();
		}
		return false;
	}
}
