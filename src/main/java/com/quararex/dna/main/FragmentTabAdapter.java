/*
 * Pager adapter that serves a given list of fragments by position, each with an optional title.
 */
package com.quararex.dna.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * viewPager适配器
 */
public class FragmentTabAdapter extends FragmentPagerAdapter {

	/**
	 * Stored as given, so getCount follows the caller's list.
	 */
	private List<? extends Fragment> fragments;
	private List<String> titles;

	public FragmentTabAdapter(final FragmentManager fragmentManager, final List<? extends Fragment> fragments, List<String> titles) {
		super(fragmentManager);
		this.fragments = fragments;
		this.titles = titles;
	}

	@Override
	public Fragment getItem(final int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(final int position) {
		// A null title list or a position past its end gives an empty title, so 3 fragments with 2
		// titles leave the third blank.
		return titles != null && position < titles.size() ? titles.get(position) : "";
	}

}
