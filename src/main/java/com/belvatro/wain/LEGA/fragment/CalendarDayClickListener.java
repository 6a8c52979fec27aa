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
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		calendarFragment.calendarAdapter.setSelectedPosition(arg2);
		calendarFragment.calendarAdapter.notifyDataSetChanged();
		if (arg2 >= (calendarFragment.daysOfMonth + calendarFragment.firstDayOfWeek) || arg2 < calendarFragment.firstDayOfWeek) {
			return;
		}

		if (calendarFragment.missionsByDate == null) {
			return;
		} else {
			if (calendarFragment.missionsByDate.containsKey(calendarFragment.formatDate(arg2))) {
				calendarFragment.missionAdapter = new MissionListAdapter(calendarFragment.activity, calendarFragment.missionsByDate.get(calendarFragment.formatDate(arg2)));
				calendarFragment.listView.setAdapter(calendarFragment.missionAdapter);
			} else {
				calendarFragment.missionAdapter = new MissionListAdapter(calendarFragment.activity, null);
				calendarFragment.listView.setAdapter(calendarFragment.missionAdapter);
			}
		}
	}
}
