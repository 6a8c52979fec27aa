/*
 * Handles taps on calendar day cells: it moves the grid highlight to the tapped cell, then shows
 * that day's missions in the list below, looked up in the fragment's date-keyed map.
 */
package com.belvatro.wain.LEGA.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.belvatro.wain.LEGA.adapter.MissionListAdapter;

class CalendarDayClickListener implements AdapterView.OnItemClickListener {
	final CalendarFragment calendarFragment;

	CalendarDayClickListener(CalendarFragment calendarFragment){
		this.calendarFragment=calendarFragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		calendarFragment.calendarAdapter.setSelectedPosition(position);
		calendarFragment.calendarAdapter.notifyDataSetChanged();
		// Only cells firstDayOfWeek to firstDayOfWeek+daysOfMonth-1 hold this month; with 3 and 30
		// that is cells 3 to 32, and padding cells get the highlight but no list change.
		if (position >= (calendarFragment.daysOfMonth + calendarFragment.firstDayOfWeek) || position < calendarFragment.firstDayOfWeek) {
			return;
		}

		if (calendarFragment.missionsByDate == null) {
			return;
		} else {
			if (calendarFragment.missionsByDate.containsKey(calendarFragment.formatDate(position))) {
				calendarFragment.missionAdapter = new MissionListAdapter(calendarFragment.activity, calendarFragment.missionsByDate.get(calendarFragment.formatDate(position)));
				calendarFragment.listView.setAdapter(calendarFragment.missionAdapter);
			} else {
				calendarFragment.missionAdapter = new MissionListAdapter(calendarFragment.activity, null);
				calendarFragment.listView.setAdapter(calendarFragment.missionAdapter);
			}
		}
	}
}
