/*
 * Builds the community pager with four tabs: posts, chat, discover and profile. It also forwards
 * activity results to whichever page is showing.
 */
package com.belvatro.wain.LEGA.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.chat.ChatRoomFragment;
import com.belvatro.wain.LEGA.discover.DiscoverMainFragment2;
import com.belvatro.wain.LEGA.dynamic.DynamicMainFragment;
import com.belvatro.wain.LEGA.fragment.adapter.TabPagerAdapter;
import com.belvatro.wain.LEGA.profile.ProfileMainFragment;
import com.quararex.dna.main.BaseFragment;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

/**
 * 广场Tab: 社区的动态、聊天、发现、我的四页
 */
public class SquareFragment extends BaseFragment {

	/**
	 * Titles match the pages list index for index, as built in setupPages.
	 */
	private String[] pageTitles = new String[]{"动态","聊天","发现","我的"};

	private ViewPager viewPager;
	private TabPageIndicator tabIndicator;
	private TabPagerAdapter pagerAdapter;
	private ArrayList<Fragment> pages = new ArrayList<Fragment>();

	public static SquareFragment getInstance() {
		return new SquareFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.main_square_layout, container, false);

		viewPager = (ViewPager) rootView.findViewById(R.id.square_view_vp);
		tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.square_indicator);

		setupPages();
		return rootView;
	}

	private void setupPages() {
		// Cleared first because onCreateView can run again for the same fragment, and the list
		// must stay at four pages.
		pages.clear();
		// The first page uses its constructor; the other three use newInstance with 1, 2 and 3.
		pages.add(new DynamicMainFragment());
		pages.add(ChatRoomFragment.newInstance(1));
		pages.add(DiscoverMainFragment2.newInstance(2));
		pages.add(ProfileMainFragment.newInstance(3));
		pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), pages, pageTitles);
		viewPager.setAdapter(pagerAdapter);
		tabIndicator.setViewPager(viewPager);
	}

	/**
	 * MainActivity在广场Tab时把返回结果(发动态、绑定角色)交给当前页
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Before onCreateView the pager is null and nothing is forwarded; otherwise only the
		// visible page, found by its index in pages, gets the result.
		if (viewPager != null) {
			pages.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
		}
	}
}
