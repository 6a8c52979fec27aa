/*
 * Tests the news tab of the main screen. newsTab takes the NewsCategoryFragment on page 0 of the
 * main pager, finds its category ViewPager, and waits until the categories have loaded. listOf
 * switches that pager to a page and returns the PullToRefreshListView of that page's fragment.
 * await and rowText are static so the other test classes in this package share them. The tests
 * cover the category titles, the first news page with its ad banner header, further pages on
 * scroll, a refresh on pull-down, a grid category, an empty category, and retrying after the
 * backend was stopped.
 */
package com.belvatro.wain.LEGA;

import static host.AppHost.pullDown;
import static host.AppHost.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.belvatro.wain.LEGA.fragment.NewsCategoryFragment;
import com.belvatro.wain.LEGA.widgets.AdvertiseBanner;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {
  private Backend backend;

  @Before
  public void startBackend() throws Exception {
    backend = host.AppHost.startBackend("stubs/seed.json");
  }

  @After
  public void stopBackend() {
    AppHost.stopBackend(backend);
  }

  static void await(Callable<Boolean> condition) throws Exception {
    // Lets the app run until the condition holds or 10000 ms pass; the boolean idleUntil returns
    // is not checked, so a wait that times out shows up as a failing assertion afterward.
    AppHost.idleUntil(condition, 10000);
    // Drains the main looper once more, so UI work posted by the last callback has run before the
    // caller asserts.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The texts of the list's rows with the given id (headers and footers left out). */
  static String rowText(AdapterView<?> list, int position, int id) {
    // Builds the row afresh from the adapter at an absolute position that includes headers, so
    // callers add getHeaderViewsCount themselves.
    View row = list.getAdapter().getView(position, null, list);
    // Throws NullPointerException if the row has no view with that id, and ClassCastException if
    // the view is not a TextView.
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  /** The news tab of a new main screen, its categories loaded. */
  static ViewPager newsTab() throws Exception {
    return newsTab(Robolectric.buildActivity(MainActivity.class).setup().get());
  }

  static ViewPager newsTab(MainActivity main) throws Exception {
    // instantiateItem returns the fragment of main page 0, whose view must already exist for
    // getView to find the category pager.
    NewsCategoryFragment tab = (NewsCategoryFragment) main.newsPager.getAdapter().instantiateItem(main.newsPager, 0);
    ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.news_view_vp);
    // The category adapter starts empty and fills once the categories arrive from the backend.
    await(() -> pager.getAdapter().getCount() > 0);
    return pager;
  }

  static PullToRefreshListView listOf(ViewPager categories, int page) throws Exception {
    // The page is selected and the main looper idled so the pager creates the page's fragment and
    // view before they are read.
    categories.setCurrentItem(page);
    shadowOf(Looper.getMainLooper()).idle();
    View view = ((Fragment) categories.getAdapter().instantiateItem(categories, page)).getView();
    return (PullToRefreshListView) view.findViewById(R.id.news_lv);
  }

  @Test
  public void newsTabShowsThePagesOfTheCategoriesAndTheLatestNewsWithAds() throws Exception {
    ViewPager categories = newsTab();
    assertEquals(4, categories.getAdapter().getCount());
    assertEquals("最新", categories.getAdapter().getPageTitle(0));
    assertEquals("攻略", categories.getAdapter().getPageTitle(3));

    PullToRefreshListView latest = listOf(categories, 0);
    ListView list = latest.getRefreshableView();
    // More than 10 entries means the first news page arrived on top of the header and footer
    // views.
    await(() -> list.getCount() > 10);
    int headers = list.getHeaderViewsCount();
    assertEquals(10, list.getCount() - headers - list.getFooterViewsCount());
    assertEquals("新版本「永夜降临」今日上线", rowText(list, headers, R.id.news_title_tv).substring(1).trim());
    AdvertiseBanner ads = null;
    // The ad banner is one of the header views; the loop keeps the last header that is an
    // AdvertiseBanner, and ads stays null if none is.
    for (int i = 0; i < headers; i++) {
      View header = list.getAdapter().getView(i, null, list);
      ads = header instanceof AdvertiseBanner ? (AdvertiseBanner) header : ads;
    }
    // The banner's first child is a ViewPager whose adapter is only set once the ads arrive, hence
    // the wait before counting its two pages.
    ViewPager adPages = (ViewPager) ads.getChildAt(0);
    await(() -> adPages.getAdapter() != null);
    assertEquals(2, adPages.getAdapter().getCount());

    // the end of the list loads the next page, then an empty one, then says it is at the bottom
    scrollToEnd(latest);
    // The second page adds a single row, taking the count from 10 to 11.
    await(() -> list.getCount() - headers - list.getFooterViewsCount() == 11);
    assertEquals("官网活动专题", rowText(list, headers + 10, R.id.news_title_tv).trim());
    // The loading footer is looked up from the list's grandparent, not from the list itself.
    View footer = ((View) latest.getParent().getParent()).findViewById(R.id.listview_foot_loading_ll);
    scrollToEnd(latest);
    // This scroll loads an empty page, and the footer hiding marks that load as done.
    await(() -> footer.getVisibility() == View.GONE);
    scrollToEnd(latest);
    assertEquals("已经到底了", ShadowToast.getTextOfLatestToast());

    // pulling the list down loads the first page again
    pullDown(latest);
    // A pull-down reloads only the first page, so the count drops from 11 back to 10.
    await(() -> list.getCount() - headers - list.getFooterViewsCount() == 10);
    assertEquals(10, list.getCount() - headers - list.getFooterViewsCount());
  }

  @Test
  public void aPictureCategoryShowsAGridAndAnEmptyCategorySaysSo() throws Exception {
    ViewPager categories = newsTab();
    categories.setCurrentItem(1);
    shadowOf(Looper.getMainLooper()).idle();
    // Page 1 holds a PullToRefreshGridView under the same id news_lv, so it is fetched here
    // directly; listOf would cast it to the list type.
    View pictures = ((Fragment) categories.getAdapter().instantiateItem(categories, 1)).getView();
    GridView grid = ((PullToRefreshGridView) pictures.findViewById(R.id.news_lv)).getRefreshableView();
    // The grid has no header views, so its positions start at 0.
    await(() -> grid.getCount() == 2);
    assertEquals("精美壁纸：永夜降临", rowText(grid, 0, R.id.news_title_tv));

    ListView guides = listOf(categories, 3).getRefreshableView();
    // Category 3 has no news; its hint row after the headers gets text once the empty answer
    // arrives.
    await(() -> rowText(guides, guides.getHeaderViewsCount(), R.id.hint).length() > 0);
    assertEquals("暂无新闻", rowText(guides, guides.getHeaderViewsCount(), R.id.hint));
  }

  @Test
  public void whenTheCategoriesFailTheRetryButtonLoadsThem() throws Exception {
    // The backend is stopped before the main screen is built, so the category request fails and
    // the retry image shows.
    backend.stop();
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    NewsCategoryFragment tab = (NewsCategoryFragment) main.newsPager.getAdapter().instantiateItem(main.newsPager, 0);
    View retry = tab.getView().findViewById(R.id.img_refresh);
    await(() -> retry.getVisibility() == View.VISIBLE);
    assertEquals(View.VISIBLE, retry.getVisibility());

    // A new backend starts before the click so the retry can succeed; it is stored in the field so
    // that @After stops this instance.
    backend = host.AppHost.startBackend("stubs/seed.json");
    retry.performClick();
    ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.news_view_vp);
    await(() -> pager.getAdapter().getCount() == 4);
    assertEquals(4, pager.getAdapter().getCount());
    // A successful retry loads all four categories and hides the retry image again.
    assertEquals(View.GONE, retry.getVisibility());
  }
}
