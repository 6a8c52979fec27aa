/*
 * Applies the month mission response to CalendarFragment: it indexes the missions by date, shows
 * the displayed day's missions in the list, and swaps in a new grid adapter that knows the mission
 * map. The loading dialog and the pull indicator are closed whatever the response.
 */
package com.belvatro.wain.LEGA.fragment;

import com.android.volley.Response;
import com.belvatro.wain.LEGA.adapter.CalendarWeightAdapter;
import com.belvatro.wain.LEGA.adapter.MissionListAdapter;
import com.belvatro.wain.LEGA.model.MissionMonth;

import java.util.ArrayList;
import java.util.HashMap;

class MissionMonthResponseListener implements Response.Listener<MissionMonth> {

	final CalendarFragment outer;

	MissionMonthResponseListener(CalendarFragment outer) {
		this.outer = outer;
	}

	@Override
	public void onResponse(MissionMonth response) {
		handleMonthResponse(response);
	}

	public void handleMonthResponse(MissionMonth response) {
		outer.loadingDialog.dismiss();
		if (response != null) {
			outer.monthMissions = response.ReturnObject;
			// Rebuilt from scratch on each response; entries with the same MissionDate overwrite
			// earlier ones.
			outer.missionsByDate = new HashMap<String, ArrayList<MissionMonth.BaseMissionS>>();
			for (MissionMonth.BaseMissionMonth object : outer.monthMissions) {
				outer.missionsByDate.put(object.MissionDate, object.Missions);
				for (int i = 0; i < outer.monthMissions.size(); i++) {
					// Matches the zero-padded displayed day, e.g. year-05-09, whose day number
					// comes from today's date.
					if (outer.monthMissions.get(i).MissionDate.equals(new StringBuilder(String.valueOf(outer.displayYear)).append("-").append(outer.padTwoDigits(outer.displayMonth))
							.append("-").append(outer.padTwoDigits(outer.displayDay)).toString())) {
						outer.missionAdapter = new MissionListAdapter(outer.activity, outer.monthMissions.get(i).Missions);
						outer.listView.setAdapter(outer.missionAdapter);
						break;
					}
				}

			}
			// A new adapter replaces the one from onCreateView with the original selectedPosition;
			// day taps reach it through the fragment field.
			outer.calendarAdapter = new CalendarWeightAdapter(outer.activity, outer.displayYear, outer.displayMonth, outer.displayDay, outer.dayNumbers, outer.daysOfMonth,
					outer.firstDayOfWeek, outer.selectedPosition);
			outer.calendarAdapter.setMissions(outer.missionsByDate);
			outer.calendarGrid.setAdapter(outer.calendarAdapter);
		}
		outer.pullListView.onRefreshComplete();
	}
}
