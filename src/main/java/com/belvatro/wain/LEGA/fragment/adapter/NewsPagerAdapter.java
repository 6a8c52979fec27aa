/*
 * Adds setters so the pager's pages and titles can be replaced after construction.
 */
package com.belvatro.wain.LEGA.fragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * 新闻分类页的ViewPager适配器, 标题供TabPageIndicator显示; 分类加载后换上新的页面和标题
 */
public class NewsPagerAdapter extends TabPagerAdapter {

	public NewsPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
		super(fm, fragments, titles);
	}

	/**
	 * This only swaps the list. The pager picks it up once notifyDataSetChanged is called, and the
	 * titles array must be at least as long.
	 */
	public void setFragments(ArrayList<Fragment> fragments) {
		this.fragments = fragments;
	}

	public void setTitles(String[] titles) {
		this.titles = titles;
	}
}
