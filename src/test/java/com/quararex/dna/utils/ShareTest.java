/*
 * Checks sharing a feed post and following a shared news link by driving the app under Robolectric
 * against a local backend loaded from stubs/seed.json. Each test gets a fresh backend in setUp,
 * and it is stopped in tearDown. sharePanelOfFirstPost walks from the main screen's square tab to
 * the first post's detail page, opens its share panel and returns it for the share tests to click.
 * A reported share shows up in the backend's "dynamicShares" list. The link test edits the
 * backend's "news" list before the app first asks for it.
 */
package com.quararex.dna.utils;

import static host.AppHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import backend.Backend;

import com.belvatro.wain.LEGA.MainActivity;
import com.belvatro.wain.LEGA.NewsActivity3;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.SplashActivityBl;
import com.belvatro.wain.LEGA.dynamic.DynamicDetailActivity;
import com.belvatro.wain.LEGA.fragment.NewsCategoryFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quararex.dna.prefs.PreferenceHelper;

import host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A post of the feed shared from its page through the share panel and the (stand-in) share SDK. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
  /**
   * Set by setUp for each test; tests read its lists, and the link test changes the "news" list
   * before the app loads it.
   */
  private Backend backend;

  @Before
  public void setUp() throws Exception {
    // AppHost.startBackend first resets the app's singletons, preferences and request queue, so
    // each test starts like a new process.
    backend = AppHost.startBackend("stubs/seed.json");
  }

  @After
  public void tearDown() {
    // Pending requests are cancelled before the server stops, so a late answer cannot reach the
    // next test.
    AppHost.stopBackend(backend);
  }

  /** The first post of the square tab's feed, opened as a person clicks its row; its share panel shown. */
  private PopupWindow sharePanelOfFirstPost() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.findViewById(R.id.tab_square_rb).performClick();
    // A one-element array, because a local captured by the lambda must be effectively final, yet
    // the condition has to hand back the list it finds.
    ListView[] list = new ListView[1];
    // The list view is looked up again on every poll. Header views count among the adapter's rows,
    // so more than 3 rows can still include headers.
    await(() -> (list[0] = ((PullToRefreshListView) main.findViewById(R.id.base_lv)).getRefreshableView())
        .getAdapter().getCount() > 3);
    // Position getHeaderViewsCount() is the first post row after the headers; with one header it
    // is position 1. The click goes to the row view itself, not through the ListView's item-click
    // path.
    list[0].getAdapter().getView(list[0].getHeaderViewsCount(), null, list[0]).performClick();
    // Robolectric records started activities instead of launching them, so the detail page is
    // built from this intent.
    Intent next = shadowOf(main).getNextStartedActivity();
    assertEquals(DynamicDetailActivity.class.getName(), next.getComponent().getClassName());
    DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, next).setup().get();
    await(() -> detail.findViewById(R.id.base_custom_actionbar_right_iv).isShown()
        && !detail.loadingDialog.isShowing()); // the post has come: the icon shares only a loaded post
    detail.findViewById(R.id.base_custom_actionbar_right_iv).performClick();
    // The panel belongs to no reference held here, so it is taken from the application shadow's
    // record of the latest popup.
    PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    assertTrue(panel.isShowing());
    // While the panel shows, the detail page dims its window to alpha 0.6; the tolerance is 0.01.
    assertEquals(0.6f, detail.getWindow().getAttributes().alpha, 0.01f);
    return panel;
  }

  @Test
  public void aPostSharedToQZoneIsReported() throws Exception {
    PopupWindow panel = sharePanelOfFirstPost();
    View board = panel.getContentView();
    assertEquals(View.VISIBLE, board.findViewById(R.id.custom_share_report_ll).getVisibility());
    board.findViewById(R.id.umeng_share_qq_zone_ll).performClick();
    // Choosing a target closes the panel at once, before any answer from the server.
    assertFalse(panel.isShowing());

    // The report reaches the backend asynchronously, so the test waits for exactly one entry.
    await(() -> backend.list("dynamicShares").size() == 1);
    JsonObject share = backend.list("dynamicShares").get(0).getAsJsonObject();
    assertEquals(12, share.get("ArticleId").getAsInt()); // the newest post
    assertEquals(1, share.get("ShareCode").getAsInt()); // QZone
  }

  @Test
  public void aShareTheServerCannotTakeIsStillDone() throws Exception {
    PopupWindow panel = sharePanelOfFirstPost();
    // Stopped only after the post has loaded, so the page is ready but the report cannot be
    // delivered.
    backend.stop();
    panel.getContentView().findViewById(R.id.umeng_share_weixin_circle_ll).performClick();
    // The success toast appears even though the server is gone.
    assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    // Advances the main looper by 3 s so that delayed work can run before the list is checked.
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
    assertEquals(0, backend.list("dynamicShares").size());
  }

  @Test
  public void aNewsLinkOfTheShareLinksOpensInTheApp() throws Exception {
    // a news item that links to the page of news 1 with the share link the server gives at the start
    JsonObject linked = new JsonObject();
    linked.addProperty("NewsId", 99);
    linked.addProperty("Type", 1);
    linked.addProperty("CategoryCode", 5582);
    linked.addProperty("Title", "站外链接");
    // The link points at the backend's own share page for news 1, under the host that the splash
    // start stores as the share link.
    linked.addProperty("OutLink", backend.url() + "/share/news?id=1");
    JsonArray news = backend.list("news");
    // The old first item is appended to the end and the linked item takes its place, so the list
    // grows by one and the link is the first row.
    news.add(news.get(0));
    news.set(0, linked);

    // The splash screen fetches the share settings and stores them in preferences under
    // "shareContentJson" and "shareVersion".
    Robolectric.buildActivity(SplashActivityBl.class).setup();
    PreferenceHelper prefs = PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
    await(() -> prefs.getStringOrDefault("shareContentJson", "").contains(backend.url() + "/share/"));
    assertEquals(1, prefs.getInt("shareVersion"));

    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    ViewPager tabs = (ViewPager) main.findViewById(R.id.news_view_vp);
    // instantiateItem returns the fragment for page 0 of the outer pager.
    NewsCategoryFragment tab = (NewsCategoryFragment) tabs.getAdapter().instantiateItem(tabs, 0);
    // Searched in the tab fragment's own view, so this finds the inner pager that shares the outer
    // one's id.
    ViewPager categories = (ViewPager) tab.getView().findViewById(R.id.news_view_vp);
    await(() -> categories.getAdapter().getCount() > 0);
    ListView list = ((PullToRefreshListView) ((Fragment) categories.getAdapter().instantiateItem(categories, 0))
        .getView().findViewById(R.id.news_lv)).getRefreshableView();
    // More than 10 rows means the category's news list has loaded past its headers.
    await(() -> list.getCount() > 10);
    int first = list.getHeaderViewsCount();
    // Unlike the post test, this goes through the ListView's item-click listener, with the
    // position and id of the first row after the headers.
    list.performItemClick(list.getAdapter().getView(first, null, list), first, list.getAdapter().getItemId(first));
    Intent next = shadowOf(main).getNextStartedActivity();
    assertEquals(NewsActivity3.class.getName(), next.getComponent().getClassName());
    // The app recognises its own share link and opens news 1 in its news page instead of an
    // outside page.
    assertEquals(1, next.getIntExtra("news_id", -1));
  }
}
