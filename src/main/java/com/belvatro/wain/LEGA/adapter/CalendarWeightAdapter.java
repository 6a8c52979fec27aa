/*
 * Drives a month-calendar grid of square-ish cells, one per position, whose day numbers come from
 * a caller-supplied days array. Only positions from firstDayOffset up to firstDayOffset +
 * monthDays are treated as days of the shown month and styled; other cells show their number and
 * nothing else. For month days, a missions map keyed by zero-padded "yyyy-MM-dd" strings decides
 * whether a state icon appears and which drawable it uses. The selected position gets a selected
 * background, and today's cell is painted blue last so that it wins over both.
 */
package com.belvatro.wain.LEGA.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.model.MissionMonth.BaseMissionS;
import com.belvatro.wain.LEGA.utils.DateUtils;
import com.belvatro.wain.LEGA.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class CalendarWeightAdapter extends BaseAdapter {

	@SuppressWarnings("unused")
	static final String TAG = CalendarWeightAdapter.class.getName();
	/**
	 * displayMonth is compared against Calendar.MONTH + 1, so it must be 1-based for today's cell
	 * to be recognised.
	 */
	private int displayYear;
	private int displayMonth;
	private int selectedPosition;
	private int todayYear;
	private int todayMonth;
	private int todayDay;
	/**
	 * Indexed by grid position, so it must have at least as many entries as getCount returns (35
	 * or more).
	 */
	private int[] days;
	private int firstWeekday;
	private int monthDays = 0;
	private int firstDayOffset = 0;
	private int cellSize;
	/**
	 * Captured once, so "today" stays fixed at the time the adapter was created.
	 */
	Date today = new Date();
	private Context context;
	private HashMap<String, ArrayList<BaseMissionS>> missions;

	public CalendarWeightAdapter(Context context, int displayYear, int displayMonth, int firstWeekday, int[] days, int monthDays,
			int firstDayOffset, int selectedPosition) {
		this.context = context;
		this.selectedPosition = selectedPosition;
		this.days = days;
		this.monthDays = monthDays;
		this.firstDayOffset = firstDayOffset;
		Calendar cal = Calendar.getInstance();
		cal.setTime(today);
		this.todayYear = cal.get(Calendar.YEAR);
		this.todayMonth = cal.get(Calendar.MONTH) + 1;
		this.todayDay = cal.get(Calendar.DAY_OF_MONTH);
		this.firstWeekday = firstWeekday;
		this.displayYear = displayYear;
		this.displayMonth = displayMonth;
		// One seventh of the screen width per column; on a 1080-pixel-wide screen that is 154
		// pixels after integer division.
		cellSize = DisplayUtils.getScreenWidth(this.context) / 7;
	}

	public void setSelectedPosition(int selected) {
		this.selectedPosition = selected;
	}

	@Override
	public int getCount() {
		// Five rows of seven cells are shown unless the month plus its leading offset needs more,
		// e.g. 31 days + 5 offset = 36 > 35, in which case every entry of days is shown.
		return getDayCount() > 35 ? (days.length) : 35;
	}

	public void setMissions(HashMap<String, ArrayList<BaseMissionS>> missions) {
		this.missions = missions;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	/**
	 * Builds the missions key with zero padding, e.g. month 3 and day 7 give "-03-07" after the
	 * year.
	 */
	public String getDateString(int position) {
		return displayYear + "-" + String.format("%02d", displayMonth) + "-" + String.format("%02d", days[position]);
	}

	public Date getDate(int position) {
		return DateUtils.parseDate(getDateString(position));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getDayCount() {
		return this.monthDays + this.firstDayOffset;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CalendarCellViewHolder holder;
		if (convertView == null) {
			holder = new CalendarCellViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.calendar_weight_item, null);
			holder.dayText = (TextView) convertView.findViewById(R.id.day);
			holder.stateIcon = (ImageView) convertView.findViewById(R.id.state);
			holder.cellLayout = (RelativeLayout) convertView.findViewById(R.id.calendar_item);
			convertView.setTag(holder);
		} else {
			holder = (CalendarCellViewHolder) convertView.getTag();
		}

		// Cells are cellSize wide and two thirds of that tall, e.g. 154 × 102 pixels.
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(cellSize, cellSize * 2 / 3);
		convertView.setLayoutParams(params);
		holder.dayText.setText(String.valueOf(this.days[position]));

		// Cells outside the shown month return here with only their number set, skipping colour,
		// icon and background handling.
		if (position >= this.monthDays + this.firstDayOffset || position < this.firstDayOffset)
			return convertView;
		holder.dayText.setTextColor(this.context.getResources().getColor(R.color.main_font_color));

		if (missions != null) {
			if (missions.containsKey(getDateString(position))) {
				holder.stateIcon.setVisibility(View.VISIBLE);
				ArrayList<BaseMissionS> missionList = missions.get(getDateString(position));
				// This comparison uses unpadded month and day on both sides, so it matches today
				// without needing getDateString's padding.
				if ((this.displayYear + "-" + this.displayMonth + "-" + this.days[position]).equals(this.todayYear + "-" + this.todayMonth + "-" + this.todayDay)) {
					holder.stateIcon.setBackgroundResource(R.drawable.calendar_hasmission2);
				} else {
					holder.stateIcon.setBackgroundResource(R.drawable.calendar_hasmission1);
				}
				// Any mission of Type 1 overrides the icon chosen above; the loop stops at the
				// first one found.
				for (int j = 0; j < missionList.size(); j++) {
					BaseMissionS misMission_ = missionList.get(j);
					if (misMission_.Type == 1) {
						holder.stateIcon.setBackgroundResource(R.drawable.calendar_hasmission3);
						break;
					}
				}
			}

		}
		// A selected cell that is today gets neither branch here; the today block below paints it
		// instead.
		if (this.selectedPosition == position
				&& !(this.displayYear + "-" + this.displayMonth + "-" + this.days[position]).equals(this.todayYear + "-" + this.todayMonth + "-" + this.todayDay)) {
			holder.cellLayout.setBackgroundResource(R.drawable.calendar_selected);
			holder.dayText.setTextColor(this.context.getResources().getColor(R.color.main_font_color));
		} else if (this.selectedPosition != position) {
			holder.cellLayout.setBackgroundColor(this.context.getResources().getColor(R.color.white));
			holder.dayText.setTextColor(this.context.getResources().getColor(R.color.main_font_color));
		}
		// Runs after the selection handling so today's blue background and white text take
		// precedence.
		if ((this.displayYear + "-" + this.displayMonth + "-" + this.days[position]).equals(this.todayYear + "-" + this.todayMonth + "-" + this.todayDay)) {
			holder.cellLayout.setBackgroundColor(this.context.getResources().getColor(R.color.global_blue));
			holder.dayText.setTextColor(this.context.getResources().getColor(R.color.white));

		}

		return convertView;
	}

	final class CalendarCellViewHolder {
		public TextView dayText;
		public ImageView stateIcon;
		public RelativeLayout cellLayout;
	}
}
