/*
 * Reloads the current month's missions when the list's pull-to-refresh fires, by calling the
 * fragment's loadMissions.
 */
package com.belvatro.wain.LEGA.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CalendarRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final CalendarFragment calendarFragment;
	CalendarRefreshListener(CalendarFragment calendarFragment){
		this.calendarFragment=calendarFragment;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		calendarFragment.loadMissions();
	}
}
