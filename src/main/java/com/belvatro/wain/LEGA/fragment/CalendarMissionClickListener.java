/*
 * Handles taps on mission rows below the calendar, reading the tapped mission from the current
 * mission adapter; it returns early when the day has no missions.
 */
package com.belvatro.wain.LEGA.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.belvatro.wain.LEGA.model.MissionMonth;

import java.util.ArrayList;

class CalendarMissionClickListener implements AdapterView.OnItemClickListener {
	final CalendarFragment calendarFragment;

	CalendarMissionClickListener(CalendarFragment calendarFragment){
		this.calendarFragment=calendarFragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        ArrayList<MissionMonth.BaseMissionS> list = calendarFragment.missionAdapter.getMissions();
        if (list == null || list.size() == 0) {
            return;
        }
        // Indexes by the row id arg3, not the position, which counts the calendar header.
        MissionMonth.BaseMissionS item = list.get((int) arg3);

    }

}
