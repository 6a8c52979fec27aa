/*
 * Shows one month of the pager as a 6 by 7 day grid placed as the header of a mission list, and
 * loads that month's missions from the server. onCreate takes the displayed year and month from
 * the page index, then refreshCalendar and fillDays fill dayNumbers, daysOfMonth, firstDayOfWeek
 * and selectedPosition, which onCreateView hands to the grid adapter, so that order must hold.
 * loadMissions sends the month request; MissionMonthResponseListener fills missionsByDate and
 * rebuilds both adapters, and CalendarDayClickListener reads those package-visible fields on each
 * day tap. setUserVisibleHint asks the registered RefreshListener to refresh when the current day
 * key differs from the page calendar's.
 */
package com.belvatro.wain.LEGA.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.adapter.CalendarWeightAdapter;
import com.belvatro.wain.LEGA.adapter.MissionListAdapter;
import com.belvatro.wain.LEGA.model.MissionMonth;
import com.belvatro.wain.LEGA.utils.DateUtils;
import com.quararex.dna.utils.CalendarHelper;
import com.belvatro.wain.LEGA.utils.MonthCalendarUtils;
import com.belvatro.wain.LEGA.utils.RequestUrlBuilder;
import com.belvatro.wain.LEGA.widgets.CustomGridView;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.prefs.PreferenceHelper;
import com.quararex.dna.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class CalendarFragment extends BaseFragment2 {

    public static final String TAG = CalendarFragment.class.getSimpleName();

    CalendarWeightAdapter calendarAdapter;
    /**
     * Grid cell of today when today falls in the displayed month, set by fillDays; stays -1
     * otherwise and is passed to the grid adapter as the initial highlight.
     */
    int selectedPosition = -1;
    private int year;
    private Calendar calendar;
    private Date selectedDate;
    int displayYear;
    int displayMonth;
    int displayDay;
    // 当前系统时间
    private int todayYear;
    private int todayMonth;
    private int todayDay;
    /**
     * Day number shown in each of the 42 cells, six weeks of seven; formatDate reads it to build
     * the lookup key for a cell.
     */
    int[] dayNumbers = new int[6 * 7];
    private CalendarHelper calendarUtil = new CalendarHelper();

    private boolean isLeapYear = false;

    /**
     * Length of the displayed month and index of the cell holding its first day; together they
     * bound the cells that belong to the month.
     */
    int daysOfMonth = 0;
    int firstDayOfWeek = 0;
    private int daysOfPrevMonth = 0;

    public static final String PAGE_ARG_KEY = "page";
    CustomGridView calendarGrid;
    PullToRefreshListView pullListView;
    ListView listView;
    MissionListAdapter missionAdapter;
    PreferenceHelper cacheHelper;

    private RefreshListener listener;

    public static interface RefreshListener {
        public void refresh();
    }

    ArrayList<MissionMonth.BaseMissionMonth> monthMissions = new ArrayList<MissionMonth.BaseMissionMonth>();
    /**
     * Missions keyed by the server's MissionDate string; null until the first successful month
     * response, which makes day taps do nothing.
     */
    HashMap<String, ArrayList<MissionMonth.BaseMissionS>> missionsByDate = null;

    public static Fragment newInstance(int page) {
        CalendarFragment f = new CalendarFragment();
        Bundle args = new Bundle();
        args.putInt(PAGE_ARG_KEY, page);
        f.setArguments(args);
        ToastUtils.log(TAG, "page =" + page);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        year = getArguments().getInt(PAGE_ARG_KEY);
        // Its year and month become the displayed month, while the day is taken from today's date
        // below.
        calendar = MonthCalendarUtils.getMonthCalendar(year);
        initToday();
        selectedDate = new Date();
        displayYear = calendar.get(Calendar.YEAR);
        displayMonth = calendar.get(Calendar.MONTH) + 1;
        displayDay = DateUtils.getDayOfMonth(selectedDate);

        // Must run before onCreateView, which builds the grid adapter from the fields this fills.
        refreshCalendar();

        cacheHelper = PreferenceHelper.getInstance(activity);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    @SuppressLint("NewApi")
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.game_calendar_layout, container, false);
        calendarAdapter = new CalendarWeightAdapter(activity, displayYear, displayMonth, displayDay, dayNumbers,
                daysOfMonth, firstDayOfWeek, selectedPosition);
        pullListView = (PullToRefreshListView) view.findViewById(R.id.mission_list);
        listView = pullListView.getRefreshableView();
        View header = LayoutInflater.from(activity).inflate(R.layout.calendar_view, null);
        calendarGrid = (CustomGridView) header.findViewById(R.id.calendar);
        calendarGrid.setAdapter(calendarAdapter);
        // The calendar grid is a list header, so it scrolls with the missions and takes list
        // position 0.
        listView.addHeaderView(header);
        missionAdapter = new MissionListAdapter(activity, null);
        listView.setAdapter(missionAdapter);
        // With pulling disabled, the direct loadMissions call below performs the load for this
        // page.
        pullListView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnItemClickListener(new CalendarMissionClickListener(this));

        pullListView.setOnRefreshListener(new CalendarRefreshListener(this));
        loadMissions();
        calendarGrid.setOnItemClickListener(new CalendarDayClickListener(this));
        return view;
    }

    public void refreshCalendar() {

        isLeapYear = calendarUtil.isLeapYear(displayYear);
        daysOfMonth = calendarUtil.getDaysInMonth(isLeapYear, displayMonth);
        firstDayOfWeek = calendarUtil.getFirstWeekday(displayYear, displayMonth);

        ToastUtils.log("", "daysOfMonth=" + daysOfMonth + "dayOfWeek=" + firstDayOfWeek);

        daysOfPrevMonth = calendarUtil.getDaysInMonth(isLeapYear, displayMonth - 1);
        String dateString = new StringBuilder(String.valueOf(displayYear)).append("-")
                .append(String.format("%02d", displayMonth)).append("-").append(String.format("%02d", displayDay))
                .toString();
        selectedDate = DateUtils.parseDate(dateString);

        fillDays(displayYear, displayMonth);

    }

    /**
     * Fills the 42 cells in three runs: the tail of the previous month, this month, then the next
     * month counted from 1. With daysOfPrevMonth 31, firstDayOfWeek 3 and daysOfMonth 30, cells 0
     * to 2 hold 29 to 31, cells 3 to 32 hold 1 to 30 and cells 33 to 41 hold 1 to 9.
     */
    private void fillDays(int year, int month) {

        for (int i = 0, day = 1; i < dayNumbers.length; i++) {
            if (i < firstDayOfWeek) {
                dayNumbers[i] = daysOfPrevMonth - firstDayOfWeek + 1 + i;
            } else if (i < daysOfMonth + firstDayOfWeek) {
                dayNumbers[i] = i - firstDayOfWeek + 1;
                if ((todayYear == year) && (todayMonth == month) && (todayDay == i - firstDayOfWeek + 1)) {
                    selectedPosition = i;
                }
            } else {
                dayNumbers[i] = day;
                day++;
            }
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Caches today's year, one-based month and day, which fillDays and loadMissions compare
     * against the displayed month.
     */
    private void initToday() {
        Date today = new Date();
        Calendar todayCal = Calendar.getInstance();
        todayCal.setTime(today);
        todayYear = todayCal.get(Calendar.YEAR);
        todayMonth = todayCal.get(Calendar.MONTH) + 1;
        todayDay = todayCal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Builds the zero-padded key for a grid cell; position must be 0 to 41, and padding cells
     * yield a neighbouring month's day under this month's number.
     */
    public String formatDate(int position) {
        String date = new StringBuilder(String.valueOf(displayYear)).append("-").append(String.format("%02d", displayMonth))
                .append("-").append(String.format("%02d", dayNumbers[position])).toString();
        return date;
    }

    final void loadMissions() {
        // the loading dialog is only shown for the month that contains today
        String displayKey = new StringBuilder(String.valueOf(displayYear)).append("-").append(displayMonth).append("-")
                .append(displayDay).toString();
        String todayKey = new StringBuilder(String.valueOf(todayYear)).append("-").append(todayMonth).append("-")
                .append(todayDay).toString();
        if (displayKey.equals(todayKey)) {
            loadingDialog.show();
        }
        // Requests the whole month unpadded, e.g. begindate=year-5-1&enddate=year-5-31 for a
        // 31-day May, while day lookups use the zero-padded form.
        String url = new StringBuilder(String.valueOf(RequestUrlBuilder.buildUrl(activity, "/mission/getlist.aspx")))
                .append("&type=month").append("&begindate=").append(displayYear).append("-").append(displayMonth)
                .append("-").append("1").append("&enddate=").append(displayYear).append("-").append(displayMonth)
                .append("-").append(daysOfMonth).toString();
        RequestHelper.getServerRequest(2, activity, url, null, new MissionMonthResponseListener(this),
                new MissionMonthErrorListener(this), MissionMonth.class, loadingDialog);
    }

    /**
     * Pads to two digits for matching MissionDate keys: 7 gives 07, 12 stays 12.
     */
    final String padTwoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    public Calendar getCalendar() {
        return calendar != null ? calendar : null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // calendar stays null until onCreate, and the pager may set the hint before that.
            if (calendar != null) {
                long now = Calendar.getInstance().getTimeInMillis();
                String todayKey = DateUtils.toDateKey(new Date(now));
                String calKey = DateUtils.toDateKey(new Date(calendar.getTimeInMillis()));
                // Only a differing day key triggers the refresh, and only when setListener has
                // registered a listener.
                if (!todayKey.equals(calKey)) {
                    if (listener != null) {
                        listener.refresh();
                    }
                }
            }
        }
    }

    public void setListener(RefreshListener listener) {
        this.listener = listener;
    }
}
