/*
 * Hosts the month pager: a ViewPager of 1000 CalendarFragment pages opened at page 500, with year
 * and month labels above it that CalendarPageChangeListener rewrites on each page change. One
 * static instance is shared through getInstance and reused across hosts, which is why onDetach
 * clears the child fragment manager by reflection. setMenuVisibility hides the whole view while
 * the fragment is not the visible menu.
 */
package com.belvatro.wain.LEGA.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.utils.MonthCalendarUtils;
import com.quararex.dna.utils.ToastUtils;

import java.lang.reflect.Field;
import java.util.Calendar;

public class CalendarMainFragment extends BaseFragment2 {

	private ViewPager viewPager;
	private static CalendarMainFragment instance;
	TextView monthText;
	TextView yearText;
	String monthLabel;
	String yearLabel;

	/**
	 * Creates the instance on the first call only; later calls return it and their position
	 * argument is not stored.
	 */
	public static CalendarMainFragment getInstance(int position) {
		if (instance == null) {
			instance = new CalendarMainFragment();
			Bundle b = new Bundle();
			b.putInt("position", position);
			instance.setArguments(b);
		}
		return instance;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.calendar_main, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {

		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		CalendarPagerAdapter pagerAdapter = new CalendarPagerAdapter(
				getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// Starting in the middle leaves 500 pages before and 499 after.
		viewPager.setCurrentItem(500);
		// ViewPager raises limits below 1 to 1, so neighbouring pages are still created.
		viewPager.setOffscreenPageLimit(0);

		monthText = (TextView) view.findViewById(R.id.tv_month);
		yearText = (TextView) view.findViewById(R.id.tv_year);

		// Labels start at today's zero-padded month and year; page changes then overwrite them.
		monthLabel = MonthCalendarUtils.formatTwoDigits(Calendar.getInstance()
				.get(Calendar.MONTH) + 1);
		yearLabel = String
				.valueOf(Calendar.getInstance().get(Calendar.YEAR));

		monthText.setText(monthLabel);
		yearText.setText(yearLabel);

		viewPager.setOnPageChangeListener(new CalendarPageChangeListener(this));
	}

	@Override
	public void setMenuVisibility(boolean visible) {
		super.setMenuVisibility(visible);
		if (getView() != null)
			getView().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		ToastUtils.log("", "TASK ondestory");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// the instance is kept for the next host: let it make a new child fragment manager there (as GuideFragment)
		try {
			// A missing field or denied access becomes a RuntimeException, failing the detach
			// outright.
			Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private class CalendarPagerAdapter extends FragmentPagerAdapter {

		public CalendarPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			// Each position gets a new page fragment carrying that position, from which it derives
			// its month.
			return CalendarFragment.newInstance(position);
		}

		@Override
		public int getCount() {

			// Fixed page count bounding how far the user can swipe.
			return 1000;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		ToastUtils.log("", "TASK onResume");
	}

	@Override
	public void onStop() {
		super.onStop();
		ToastUtils.log("", "TASK onStop");
	}

}
