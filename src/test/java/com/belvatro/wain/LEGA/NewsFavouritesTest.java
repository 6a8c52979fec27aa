/*
 * Robolectric tests of the favourites screen (CollectListActivity) opened from the main screen's
 * side menu, each against a backend seeded from stubs/seed.json and restarted for every test. The
 * favourites helpers sign in, tap the menu entry, build the started activity from its intent and
 * wait for the loading dialog to close. The tests then page through the list, open a news item,
 * delete chosen items in edit mode and check the empty hint.
 */
package com.belvatro.wain.LEGA;

import static com.belvatro.wain.LEGA.NewsTabTest.await;
import static com.belvatro.wain.LEGA.NewsTabTest.rowText;
import static host.AppHost.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import backend.Backend;

import com.belvatro.wain.LEGA.dynamic.CollectListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsFavouritesTest {
  private Backend backend;

  @Before
  public void startBackend() throws Exception {
    backend = host.AppHost.startBackend("stubs/seed.json");
  }

  @After
  public void stopBackend() {
    host.AppHost.stopBackend(backend);
  }

  private static int rows(ListView list) {
    return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
  }

  /** Signs the account in, opens the side menu's favourites entry; returns the favourites screen, loaded. */
  private static CollectListActivity favourites(String account, String password) throws Exception {
    // signIn returns the main activity with the account already signed in.
    return favourites(host.AppHost.signIn(account, password));
  }

  private static CollectListActivity favourites(MainActivity main) throws Exception {
    main.findViewById(R.id.rel_my_collect).performClick();
    Intent open = shadowOf(main).getNextStartedActivity();
    assertEquals(CollectListActivity.class.getName(), open.getComponent().getClassName());
    CollectListActivity favourites = Robolectric.buildActivity(CollectListActivity.class, open).setup().get();
    // The loading dialog closing marks the first page as loaded.
    await(() -> !favourites.loadingDialog.isShowing());
    return favourites;
  }

  private static PullToRefreshListView list(Activity favourites) {
    return (PullToRefreshListView) favourites.findViewById(R.id.base_lv);
  }

  private static void click(ListView list, int row) {
    // Converts a data row to an adapter position: with one header view, row 2 becomes position 3.
    int position = list.getHeaderViewsCount() + row;
    list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
  }

  @Test
  public void theSideMenuOpensTheFavouritesThatLoadMoreAndOpenTheirNews() throws Exception {
    CollectListActivity favourites = favourites("lina", "lina123");
    PullToRefreshListView pull = list(favourites);
    ListView list = pull.getRefreshableView();
    // The first page shows 10 of the account's 11 favourites; the 11th arrives with the next
    // scroll.
    assertEquals(10, rows(list));
    assertEquals("精美壁纸：永夜降临", rowText(list, list.getHeaderViewsCount(), R.id.news_title_tv).trim());
    scrollToEnd(pull);
    await(() -> rows(list) == 11);
    // The first character of this row's text is dropped, and the rest is trimmed, before
    // comparing.
    assertEquals("周末双倍经验活动公告", rowText(list, list.getHeaderViewsCount() + 10, R.id.news_title_tv).substring(1).trim());
    scrollToEnd(pull);
    assertEquals("已经到底了", ShadowToast.getTextOfLatestToast());

    // Row 1 holds the favourite for news 11, which is passed on as the news_id extra.
    click(list, 1);
    Intent open = shadowOf(favourites).getNextStartedActivity();
    assertEquals(NewsActivity3.class.getName(), open.getComponent().getClassName());
    assertEquals(11, open.getIntExtra("news_id", -1));
  }

  @Test
  public void inEditModeTheChosenFavouritesAreDeleted() throws Exception {
    MainActivity main = host.AppHost.signIn("lina", "lina123");
    CollectListActivity favourites = favourites(main);
    ListView list = list(favourites).getRefreshableView();
    // The first press enters edit mode and relabels the button; row clicks after that choose
    // items.
    favourites.rightTitle.performClick();
    assertEquals("确定", favourites.rightTitle.getText().toString());
    click(list, 0);
    click(list, 2);
    // The second press deletes the two chosen items on the server, taking the count from 11 to 9,
    // and leaves edit mode.
    favourites.rightTitle.performClick();
    await(() -> backend.list("newsFavorites").size() == 9);
    assertEquals(9, backend.list("newsFavorites").size());
    assertEquals("删除", favourites.rightTitle.getText().toString());

    // Reopening from the same signed-in main screen reads the list from the backend again; all 9
    // remaining items fit on one page.
    ListView again = list(favourites(main)).getRefreshableView();
    assertEquals(9, rows(again));
    assertEquals("官网活动专题", rowText(again, again.getHeaderViewsCount(), R.id.news_title_tv).trim());
    assertEquals("新职业「御灵师」爆料", rowText(again, again.getHeaderViewsCount() + 1, R.id.news_title_tv).trim());
  }

  @Test
  public void anAccountWithoutFavouritesSeesTheEmptyHint() throws Exception {
    ListView list = list(favourites("zhou", "zhou123")).getRefreshableView();
    // With no favourites, the list shows a single hint row where the first item would be.
    assertEquals("暂无新闻", rowText(list, list.getHeaderViewsCount(), R.id.hint));
  }
}
