/*
 * Keeps the year and month labels of CalendarMainFragment in step with the pager: on each selected
 * page it derives the page's Calendar the same way CalendarFragment does and writes its year and
 * zero-padded one-based month into both the label fields and the text views.
 */
package com.belvatro.wain.LEGA.fragment;

import android.support.v4.view.ViewPager;

import com.belvatro.wain.LEGA.utils.MonthCalendarUtils;

import java.util.Calendar;

class CalendarPageChangeListener implements ViewPager.OnPageChangeListener {

	final CalendarMainFragment  calendarMain;
	CalendarPageChangeListener(CalendarMainFragment calendarMain){
		
		this.calendarMain=calendarMain;
	}

	@Override
	public void onPageSelected(int position) {
		Calendar cale = MonthCalendarUtils.getMonthCalendar(position);
		calendarMain.yearLabel = String.valueOf(cale.get(Calendar.YEAR));
		calendarMain.monthLabel = MonthCalendarUtils
				.formatTwoDigits(cale.get(Calendar.MONTH) + 1);
		calendarMain.monthText.setText(calendarMain.monthLabel);
		calendarMain.yearText.setText(calendarMain.yearLabel);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
