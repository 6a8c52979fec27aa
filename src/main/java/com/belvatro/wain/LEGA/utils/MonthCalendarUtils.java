/*
 * Maps calendar pager positions to months around now and pads numbers to two digits.
 */
package com.belvatro.wain.LEGA.utils;

import java.util.Calendar;

/**
 * 月历翻页：第 500 页是当前月，每页前后相差一个月
 */
public class MonthCalendarUtils {
	private static final int CURRENT_MONTH_PAGE = 500;

	public static Calendar getMonthCalendar(int position) {
		Calendar cal = Calendar.getInstance();
		// Page 498 is two months back; Calendar.add carries the year, so page 501 in December is
		// next January.
		cal.add(Calendar.MONTH, position - CURRENT_MONTH_PAGE);
		return cal;
	}

	public static String formatTwoDigits(int value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}
}
