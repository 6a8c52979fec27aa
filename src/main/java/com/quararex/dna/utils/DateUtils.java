package com.quararex.dna.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the backend writes them ("2015-06-01T12:34:56", maybe with
 * fractions of a second and a zone after) and as the app shows them.
 */
public class DateUtils {

	private static final String ISO_PATTERN = "yyyy-MM-dd'T'HH:mm:ss";
	private static final long MINUTE = 60 * 1000L;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	/** The date written in the pattern, null when it does not match. */
	public static Date parseDate(String date, String pattern) {
		if (date == null) {
			return null;
		}
		try {
			// A new format on each call, because SimpleDateFormat is not thread safe. Locale.US
			// keeps digits fixed whatever the device language. parse reads from the start and
			// ignores any text left after the match.
			return new SimpleDateFormat(pattern, Locale.US).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}

	public static String formatDate(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.US).format(date);
	}

	/** "2015-06-01" to a date. */
	public static Date parseYmdDate(String date) {
		return parseDate(date, "yyyy-MM-dd");
	}

	/** The backend date to local time; the fractions of a second and the zone are left out. */
	private static Date parseIso(String iso) {
		// Text shorter than the 19 characters of yyyy-MM-ddTHH:mm:ss is tried as a plain day. Null
		// stays null.
		if (iso == null || iso.length() < 19) {
			return parseYmdDate(iso);
		}
		// Cutting at 19 characters drops the fractions and the zone, so the time is read as device
		// local time whatever zone the backend gave.
		return parseDate(iso.substring(0, 19), ISO_PATTERN);
	}

	/**
	 * "2015-06-01 12:34" from a backend date, or "2015-06-01" without the time;
	 * the text itself when it is not a date.
	 */
	public static String formatIsoToDisplay(String iso, boolean withTime) {
		Date date = parseIso(iso);
		if (date == null) {
			return iso == null ? "" : iso;
		}
		return formatDate(date, withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd");
	}

	public static String formatTime(String iso, boolean withTime) {
		return formatIsoToDisplay(iso, withTime);
	}

	/** "刚刚", "5分钟前", "3小时前", "2天前", then the date, for a backend date. */
	public static String formatRelativeTime(String iso) {
		Date date = parseIso(iso);
		if (date == null) {
			return iso == null ? "" : iso;
		}
		// A date in the future gives a negative diff, which shows as 刚刚.
		long diff = System.currentTimeMillis() - date.getTime();
		if (diff < MINUTE) {
			return "刚刚";
		} else if (diff < HOUR) {
			// Whole units, rounded down: 119 seconds gives 1分钟前.
			return diff / MINUTE + "分钟前";
		} else if (diff < DAY) {
			return diff / HOUR + "小时前";
		} else if (diff < 7 * DAY) {
			return diff / DAY + "天前";
		}
		return formatDate(date, "yyyy-MM-dd");
	}
}
