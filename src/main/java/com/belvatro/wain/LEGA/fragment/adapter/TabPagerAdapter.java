/*
 * Serves fragments and titles from two parallel collections, looked up by position.
 */
package com.belvatro.wain.LEGA.fragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 主页底部Tab及新闻详情页的ViewPager适配器, 每页一个Fragment
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Package-private so NewsPagerAdapter can replace both.
	 */
	ArrayList<Fragment> fragments;
	String[] titles;

	public TabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
		super(fm);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// The count comes from fragments alone, so titles needs at least that many entries or
		// getPageTitle throws.
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
}
