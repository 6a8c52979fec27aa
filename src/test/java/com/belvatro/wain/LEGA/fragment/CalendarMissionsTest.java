/*
 * Checks the activity calendar's month page. Each test opens the main screen, taps the gift tab
 * and then its calendar tab, swipes the month pager to a chosen month, and waits until that
 * month's fragment has loaded its missions from the stub backend. Helpers turn a day of the month
 * into a grid position and render grid cells or mission rows through their adapters, so that
 * markers and texts can be checked.
 */
package com.belvatro.wain.LEGA.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import backend.Backend;

import com.belvatro.wain.LEGA.MainActivity;
import com.belvatro.wain.LEGA.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class CalendarMissionsTest {

  private Backend backend;
  /**
   * Kept as a controller so that tearDown can pause, stop and destroy the activity.
   */
  private ActivityController<MainActivity> main;

  @Before
  public void setUp() throws Exception {
    backend = host.AppHost.startBackend("stubs/seed.json");
  }

  @After
  public void tearDown() {
    // the calendar fragment is kept in a static: let it go as a closing app does
    main.pause().stop().destroy();
    host.AppHost.stopBackend(backend);
  }

  /** The main screen's gift tab, its calendar page, swiped to the given month (the seed's missions are in 2026-12). */
  private CalendarFragment openMonth(int year, int month) throws InterruptedException {
    main = Robolectric.buildActivity(MainActivity.class).setup();
    main.get().findViewById(R.id.tab_gift_rb).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The indicator's first child holds the tab views; the second one is the calendar tab.
    ViewGroup tabs = (ViewGroup) ((ViewGroup) main.get().findViewById(R.id.gift_indicator)).getChildAt(0);
    assertEquals("活动日历", ((TextView) tabs.getChildAt(1)).getText().toString());
    tabs.getChildAt(1).performClick();
    shadowOf(Looper.getMainLooper()).idle();

    CalendarMainFragment calendar = CalendarMainFragment.getInstance(1);
    ViewPager months = (ViewPager) calendar.getView().findViewById(R.id.viewpager);
    Calendar now = Calendar.getInstance();
    // Page 500 is the current month; Calendar.MONTH is 0-based, hence the + 1. A target three
    // months after the current month lands on page 503.
    int page = 500 + (year * 12 + month) - (now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1);
    months.setCurrentItem(page);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(String.valueOf(year), calendar.yearText.getText().toString());
    assertEquals(String.format("%02d", month), calendar.monthText.getText().toString());
    // FragmentPagerAdapter tags its pages "android:switcher:<pager id>:<position>", so the month's
    // fragment is found by that tag.
    CalendarFragment fragment = (CalendarFragment) calendar.getChildFragmentManager()
        .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + page);
    // missionsByDate stays null until the month's missions have arrived.
    GameEncyclopediaTest.waitFor(() -> fragment.missionsByDate != null);
    return fragment;
  }

  private static View day(CalendarFragment month, int day) {
    // firstDayOfWeek counts the blank cells before day 1; with 3 of them, day 19 sits at position
    // 21.
    int position = month.firstDayOfWeek + day - 1;
    return month.calendarGrid.getAdapter().getView(position, null, month.calendarGrid);
  }

  private static void clickDay(CalendarFragment month, int day) {
    int position = month.firstDayOfWeek + day - 1;
    month.calendarGrid.performItemClick(day(month, day), position, position);
  }

  private static String missionText(CalendarFragment month, int position, int id) {
    View row = month.missionAdapter.getView(position, null, month.listView);
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  @Test
  public void monthMarksItsMissionDaysAndADayShowsItsMissions() throws Exception {
    CalendarFragment december = openMonth(2026, 12);
    // December has 31 days.
    assertEquals(31, december.daysOfMonth);
    assertEquals("19", ((TextView) day(december, 19).findViewById(R.id.day)).getText().toString());
    assertEquals(View.VISIBLE, day(december, 19).findViewById(R.id.state).getVisibility());
    assertEquals(View.VISIBLE, day(december, 3).findViewById(R.id.state).getVisibility());
    assertEquals(View.INVISIBLE, day(december, 4).findViewById(R.id.state).getVisibility());

    clickDay(december, 19);
    assertEquals(2, december.missionAdapter.getCount());
    assertEquals("沙巴克攻城", missionText(december, 0, R.id.title));
    assertEquals("查看", missionText(december, 0, R.id.state));
    assertEquals("全服公告：双倍经验", missionText(december, 1, R.id.title));

    // a day without missions shows the empty row
    clickDay(december, 4);
    assertEquals(1, december.missionAdapter.getCount());
    // A day without missions gives a count of 1 with null missions, which is the single empty row.
    assertNull(december.missionAdapter.getMissions());
    assertEquals(View.GONE, december.missionAdapter.getView(0, null, december.listView).findViewById(R.id.title)
        .getVisibility());
  }

  @Test
  public void monthWithoutMissionsMarksNoDay() throws Exception {
    CalendarFragment november = openMonth(2026, 11);
    assertTrue(november.missionsByDate.isEmpty());
    // Every day of the month must be unmarked.
    for (int d = 1; d <= november.daysOfMonth; d++) {
      assertEquals(View.INVISIBLE, day(november, d).findViewById(R.id.state).getVisibility());
    }
    clickDay(november, 10);
    assertEquals(1, november.missionAdapter.getCount());
    assertNull(november.missionAdapter.getMissions());
  }
}
