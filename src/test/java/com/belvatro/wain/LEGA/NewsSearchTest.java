/*
 * Drives the news search screen in Robolectric against a backend seeded from stubs/seed.json.
 * search opens MainActivity, taps its right button, builds NewsSearchActivity from the intent that
 * tap started, and submits a keyword through the editor's search action. The tests then read rows
 * from the refreshable ListView, scroll to its end to load the next page, and click rows to check
 * which screen each one starts. Each test starts its own backend before it runs and stops it
 * afterward.
 */
package com.belvatro.wain.LEGA;

import static com.belvatro.wain.LEGA.NewsTabTest.await;
import static com.belvatro.wain.LEGA.NewsTabTest.rowText;
import static host.AppHost.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import backend.Backend;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsSearchTest {
  private Backend backend;

  @Before
  public void startBackend() throws Exception {
    // The seed file decides what the assertions expect, such as ten first-page matches for the
    // keyword used below.
    backend = host.AppHost.startBackend("stubs/seed.json");
  }

  @After
  public void stopBackend() {
    host.AppHost.stopBackend(backend);
  }

  private static int rows(ListView list) {
    // Counts only the data rows, because ListView.getCount includes header and footer views: for
    // example, 13 entries with two headers and one footer give 10.
    return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
  }

  /** The search screen, opened by the news tab's search button, with the keyword searched. */
  static NewsSearchActivity search(String keyword) throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.findViewById(R.id.right_btn).performClick();
    // The search screen is built from the exact intent the button started, so it receives whatever
    // that tap put into the intent.
    NewsSearchActivity search = Robolectric.buildActivity(NewsSearchActivity.class,
        shadowOf(main).getNextStartedActivity()).setup().get();
    EditText edit = (EditText) search.findViewById(R.id.search_edit);
    edit.setText(keyword);
    // Submits the keyword the way the keyboard's search key does, through the IME_ACTION_SEARCH
    // editor action.
    edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    // Waits until either results arrived or the empty view got text, so the helper returns for
    // matching and non-matching keywords alike.
    await(() -> search.newsList.size() > 0 || search.emptyView.length() > 0);
    return search;
  }

  /** Clicks the row of the search's list; returns the screen it opens. */
  static Intent click(NewsSearchActivity search, int row) {
    ListView list = search.listView.getRefreshableView();
    // row counts data rows only, and adding the header count turns it into an adapter position:
    // row 0 with one header is position 1.
    int position = list.getHeaderViewsCount() + row;
    // Goes through the list's OnItemClickListener with a freshly built row view, its position and
    // its id, as a real tap would.
    list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    // getNextStartedActivity pops the intent, so a later click in the same test sees only the
    // screen it started itself.
    return shadowOf(search).getNextStartedActivity();
  }

  @Test
  public void aKeywordListsTheMatchingNewsAndMoreAtTheEnd() throws Exception {
    NewsSearchActivity search = search("永恒");
    PullToRefreshListView results = search.listView;
    ListView list = results.getRefreshableView();
    assertEquals(10, rows(list));
    // Position headers + 1 is the second result; substring(1) drops the title's first character
    // before comparing.
    assertEquals("周末双倍经验活动公告", rowText(list, list.getHeaderViewsCount() + 1, R.id.news_title_tv).substring(1).trim());
    scrollToEnd(results);
    // Scrolling to the end loads one more result, taking the count from 10 to 11.
    await(() -> rows(list) == 11);
    assertEquals("官网活动专题", rowText(list, list.getHeaderViewsCount() + 10, R.id.news_title_tv).trim());
    scrollToEnd(results);
    // Once the last page is loaded, a further scroll only shows the end-of-list toast.
    assertEquals("已经到底了", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aKeywordThatMatchesNothingShowsTheEmptyHint() throws Exception {
    ListView list = search("不存在的新闻").listView.getRefreshableView();
    // With no match, the hint row sits directly after the headers, at position
    // getHeaderViewsCount().
    assertEquals("暂无新闻", rowText(list, list.getHeaderViewsCount(), R.id.hint));
  }

  @Test
  public void aResultOpensItsPageAndOneWithAnOutLinkTheBrowser() throws Exception {
    NewsSearchActivity search = search("永恒");
    // The first result opens GameDetailActivity.
    assertEquals(GameDetailActivity.class.getName(), click(search, 0).getComponent().getClassName());
    scrollToEnd(search.listView);
    await(() -> rows(search.listView.getRefreshableView()) == 11);
    // Index 10 is the eleventh result, loaded by the scroll; it starts an ACTION_VIEW intent for
    // the backend's event page instead of an app screen.
    Intent browser = click(search, 10);
    assertEquals(Intent.ACTION_VIEW, browser.getAction());
    assertEquals(backend.url() + "/event.html", browser.getDataString());
  }
}
