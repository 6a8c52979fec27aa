/*
 * Date helpers that build a new SimpleDateFormat with Locale.US on each call, so no formatter
 * instance is shared between threads; server dates are handed to com.quararex.dna.utils.DateUtils.
 */
package com.belvatro.wain.LEGA.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 新闻、评论、日历用的日期工具(服务器日期的解析见 com.quararex.dna.utils.DateUtils)
 */
public class DateUtils {
	private static final String DAY_PATTERN = "yyyy-MM-dd";

	/** 把fromPattern格式的日期文字改写成toPattern格式, 不是该格式时原样返回 */
	public static String formatDate(String date, String fromPattern, String toPattern) {
		try {
			// SimpleDateFormat is lenient by default and parse ignores trailing text, so
			// "2015-13-01 08:00" read with yyyy-MM-dd gives 2016-01-01 instead of failing.
			Date d = new SimpleDateFormat(fromPattern, Locale.US).parse(date);
			return new SimpleDateFormat(toPattern, Locale.US).format(d);
		} catch (ParseException e) {
			return date;
		}
	}

	public static String format(String date, String fromPattern, String toPattern) {
		return formatDate(date, fromPattern, toPattern);
	}

	/** 服务器日期显示为 "2015-06-01 12:34" */
	public static String formatDate(String date) {
		return com.quararex.dna.utils.DateUtils.formatIsoToDisplay(date, true);
	}

	/** 服务器日期显示为 "刚刚", "5分钟前"...  */
	public static String formatTime(String date) {
		return com.quararex.dna.utils.DateUtils.formatRelativeTime(date);
	}

	/** "2015-06-01" 转为日期, 格式不对时为null */
	public static Date parseDate(String date) {
		try {
			return new SimpleDateFormat(DAY_PATTERN, Locale.US).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Uses the default time zone, as the formatters here do, so the day agrees with the one in
	 * toDateKey.
	 */
	public static int getDayOfMonth(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		return calendar.get(Calendar.DAY_OF_MONTH);
	}

	/** 按天比较日期用的key: "2015-06-01" */
	public static String toDateKey(Date date) {
		return new SimpleDateFormat(DAY_PATTERN, Locale.US).format(date);
	}
}
