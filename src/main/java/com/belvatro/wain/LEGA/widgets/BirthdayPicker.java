/*
 * A three-wheel date picker for year, month and day, shown inside a layout inflated from
 * picker_birthday with close and finish buttons. Each constructor inflates the layout. It then
 * copies the stored date into selectedCalendar, from which the year, month and day wheels take
 * their starting items, in that order, because the day wheel reads the other two. The year and
 * month wheels are handed UpdateDaysListener, which resizes the day wheel through updateDays.
 * getYear, getMonth and getDay turn wheel indexes back into a date, and the two buttons report to
 * listeners set from outside.
 */
package com.belvatro.wain.LEGA.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belvatro.wain.LEGA.R;
import com.quararex.dna.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class BirthdayPicker extends FrameLayout {
	static final String TAG = BirthdayPicker.class.getName();
	public static final int VISIBLE_ITEMS = 22;
	/**
	 * Lowest year on the year wheel; 0 means unset, and then NumberWheelAdapter.DEFAULT_MIN_YEAR
	 * (1930) is the base for every index-to-year mapping.
	 */
	private int minYear;
	private Context context;
	WheelView yearWheel;
	WheelView monthWheel;
	WheelView dayWheel;

	WheelPickerView.OnFinishListener finishBottomListener;
	WheelPickerView.OnHideListener hideBottomListener;

	/**
	 * Handed to the year and month wheels; its onChanged calls updateDays with all three wheels.
	 */
	OnWheelChangedListener wheelChangedListener = new UpdateDaysListener(this);
	/**
	 * calendar starts at now but is scratch space, since updateDays overwrites its day, year and
	 * month; selectedCalendar holds the date being shown.
	 */
	Calendar calendar = Calendar.getInstance(),
			selectedCalendar = (Calendar) calendar.clone();
	private Date date;
	private Button closeButton;
	private Button finishButton;

	public BirthdayPicker(Context c, Date date) {
		super(c);
		context = c;
		this.date = date;
		initView();
	}

	/**
	 * Like the two-argument constructor but with a custom lowest year, so the year wheel starts at
	 * minYear instead of 1930.
	 */
	public BirthdayPicker(Context c, Date date, int minYear) {
		super(c);
		context = c;
		this.date = date;
		this.minYear = minYear;
		initView();
	}

	public BirthdayPicker(Context context) {
		this(context, new Date());
	}

	public BirthdayPicker(Context context, AttributeSet attrs, int defStyle) {
		this(context, new Date());
	}

	public BirthdayPicker(Context context, AttributeSet attrs) {
		this(context, new Date());
	}

	/**
	 * Replaces the shown date and rebuilds all three wheels from it.
	 */
	public void setData(Date date) {
		this.date = date;
		this.refresh();
	}

	private void initView() {
		this.context = getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.picker_birthday, null);
		closeButton = (Button) view.findViewById(R.id.close_bottom);
		finishButton = (Button) view.findViewById(R.id.finish_bottom);
		closeButton.setOnClickListener(new HideBottomClickListener(this));
		finishButton.setOnClickListener(new FinishBottomClickListener(this));
		this.addView(view);

		// Must come after addView, because refresh finds the wheels by id inside this view.
		this.refresh();
	}

	private void refresh() {
		// 将pick数据转为选中项
		selectedCalendar.setTime(date);
		// Order matters: setupDayWheel reads the current items of the year and month wheels to
		// size the day range.
		setupYearWheel();
		setupMonthWheel();
		setupDayWheel();
	}

	private void setupYearWheel() {
		yearWheel = (WheelView) findViewById(R.id.year);
		int curYear = calendar.get(Calendar.YEAR);
		if(minYear != 0){
			// Index 0 is minYear, so item i shows minYear + i.
			NumberWheelAdapter yearAdapter = new NumberWheelAdapter(context, minYear, 2050, curYear - minYear, false);
			yearWheel.setViewAdapter(yearAdapter);
			// E.g. minYear 1950 and a selected year of 1990 give item 40.
			yearWheel.setCurrentItem(selectedCalendar.get(Calendar.YEAR) - minYear);
		} else {
			NumberWheelAdapter yearAdapter = new NumberWheelAdapter(context, curYear - NumberWheelAdapter.DEFAULT_MIN_YEAR);
			yearWheel.setViewAdapter(yearAdapter);
			// With the 1930 base, 1990 maps to item 60; getYear adds the base back.
			yearWheel.setCurrentItem(selectedCalendar.get(Calendar.YEAR) - NumberWheelAdapter.DEFAULT_MIN_YEAR);
		}
		yearWheel.a(wheelChangedListener);
		setPickItemClick(yearWheel);
	}

	private void setPickItemClick(final WheelView wheel) {
		wheel.a(new WheelScrollListener(this, wheel));
	}

	private void setupMonthWheel() {
		monthWheel = (WheelView) findViewById(R.id.month);
		int curMonth = calendar.get(Calendar.MONTH);
		String[] months = { "1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月",
                "10月", "11月", "12月" };
		MonthWheelAdapter monthAdapter = new MonthWheelAdapter(context,
				months, curMonth, false);
		monthWheel.setViewAdapter(monthAdapter);
		// Calendar.MONTH is 0-based like the month array, so March is item 2.
		monthWheel.setCurrentItem(selectedCalendar.get(Calendar.MONTH));
		monthWheel.a(wheelChangedListener);
		setPickItemClick(monthWheel);
	}

	private void setupDayWheel() {
		dayWheel = (WheelView) findViewById(R.id.day);
		updateDays(yearWheel, monthWheel, dayWheel);
		// The day wheel index is the day minus one, e.g. the 15th is item 14.
		dayWheel.setCurrentItem(selectedCalendar.get(Calendar.DAY_OF_MONTH) - 1);
		setPickItemClick(dayWheel);
	}

	/**
	 * Updates day wheel. Sets max days according to selected month and year
	 */
	void updateDays(WheelView year, WheelView month, WheelView day) {
		// Must use the same base as setupYearWheel and getYear, or the computed year would be off.
		int baseYear = minYear == 0 ? NumberWheelAdapter.DEFAULT_MIN_YEAR : minYear;
		// start at the first day so that changing the month cannot roll over into the next one
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.YEAR,
				baseYear + year.getCurrentItem());
		calendar.set(Calendar.MONTH, month.getCurrentItem());
		// E.g. year item 60 with base 1930 and month item 1 give February 1990, so 28 days.
		int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		NumberWheelAdapter dayAdapter = new NumberWheelAdapter(context, 1,
				maxDays, calendar.get(Calendar.DAY_OF_MONTH) - 1, false);
		day.setViewAdapter(dayAdapter);

		// Keeps the chosen day inside the new range: day 31 under a 28-day month becomes 28, which
		// is item 27.
		int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
		day.a(curDay - 1, true);
	}

	/**
	 * Reverses the index mapping of setupYearWheel: the base (minYear or 1930) plus the current
	 * item.
	 */
	public int getYear() {
		return minYear == 0 ? (NumberWheelAdapter.DEFAULT_MIN_YEAR + yearWheel
				.getCurrentItem()) : (minYear + yearWheel.getCurrentItem());
	}

	public int getMonth() {
		return monthWheel.getCurrentItem() + 1;
	}

	public int getDay() {
		return dayWheel.getCurrentItem() + 1;
	}

	/**
	 * Builds a yyyy-MM-dd string with zero-padded month and day, e.g. 1990, 2 and 5 give
	 * 1990-02-05, and logs it.
	 */
	public String getDateString() {
		String date = getYear() + "-" + String.format("%02d", getMonth()) + "-"
				+ String.format("%02d", getDay());
		Log.i(TAG, date);
		return date;
	}

	/**
	 * Turns the wheel selection into a Date by parsing the getDateString text with
	 * DateUtils.parseYmdDate.
	 */
	public Date getDate() {
		return DateUtils.parseYmdDate(this.getDateString());
	}

	/**
	 * Numeric wheel adapter that can draw one value in blue; the single-argument constructor uses
	 * the default 1930 to 2050 range.
	 */
	private class NumberWheelAdapter extends NumericWheelAdapter {

		public static final int DEFAULT_MIN_YEAR = 1930;
		public static final int DEFAULT_MAX_YEAR = 2050;
		/**
		 * Index of the item being built, recorded in getItem before the superclass builds the
		 * view, and read by configureTextView.
		 */
		int currentIndex;
		int selectedValue;
		boolean highlighted;

		public NumberWheelAdapter(Context c, int current) {
			this(c, DEFAULT_MIN_YEAR, DEFAULT_MAX_YEAR, current, false);
		}

		public NumberWheelAdapter(Context c, int minValue, int maxValue,
				int current, boolean highlighted) {
			super(c, minValue, maxValue);
			this.selectedValue = current;
			this.highlighted = highlighted;
			this.b(24);
		}

		@Override
		protected void configureTextView(TextView tv) {
			super.configureTextView(tv);
			// The text turns opaque blue only when highlighting is on and the item being built is
			// at selectedValue.
			if (currentIndex == selectedValue && highlighted) {
				tv.setTextColor(0xFF0000F0);
			}
			tv.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			this.currentIndex = index;
			return super.getItem(index, cachedView, parent);
		}

	}

	/**
	 * String array adapter for the month wheel, which records the built index the same way as
	 * NumberWheelAdapter and uses a sans-serif font.
	 */
	private class MonthWheelAdapter extends ArrayWheelAdapter<String> {

		int selectedMonth;
		boolean highlighted;
		int currentIndex;

		public MonthWheelAdapter(Context c, String items[], int current, boolean highlight) {
			super(c, items);
			this.selectedMonth = current;
			this.b(24);
		}

		@Override
		protected void configureTextView(TextView tv) {
			super.configureTextView(tv);
			if (currentIndex == selectedMonth && highlighted) {
				tv.setTextColor(0xFF0000F0);
			}
			tv.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			this.currentIndex = index;
			return super.getItem(index, cachedView, parent);
		}

	}

	public interface OnDateChangedListener {
		void onDateChanged(Date newDate);
	}

	/**
	 * Each wheel gets a listener that reports the date rebuilt from all three wheels via getDate;
	 * the wheels exist once any constructor has run.
	 */
	public void setPickNumChangeListener(final OnDateChangedListener listener) {
		yearWheel.a(new YearChangeListener(this, listener));
		monthWheel.a(new MonthChangeListener(this, listener));
		dayWheel.a(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				listener.onDateChanged(BirthdayPicker.this.getDate());

			}
		});
	}

	/**
	 * Read by HideBottomClickListener on a close-button click; while it is null the click does
	 * nothing.
	 */
	public void setHideBottomListener(final WheelPickerView.OnHideListener hideListener) {
		hideBottomListener = hideListener;
	}
	
	/**
	 * Read by FinishBottomClickListener on a finish-button click; while it is null the click does
	 * nothing.
	 */
	public void setFinishBottomListener(final WheelPickerView.OnFinishListener finishListener) {
		finishBottomListener = finishListener;
	}

}
