/*
 * Drives the news detail screen end to end under Robolectric against a stub backend seeded from
 * stubs/seed.json, which each test starts fresh and stops afterwards. Every test reaches the
 * screen through openFirstNews, which clicks the first row of the main screen's news list and
 * builds the detail activity from the intent that click started. The tests then work the comments
 * page behind the title bar's right button and the bottom bar's send, like, favourite and share
 * controls. They check the toasts and rows on screen as well as the records the backend's lists
 * hold. Failures are simulated by routing a path to null and then restoring the saved Route.
 */
package com.belvatro.wain.LEGA;

import static com.belvatro.wain.LEGA.NewsTabTest.await;
import static com.belvatro.wain.LEGA.NewsTabTest.listOf;
import static com.belvatro.wain.LEGA.NewsTabTest.rowText;
import static host.AppHost.pullDown;
import static host.AppHost.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
public class NewsDetailTest {
  private Backend backend;

  @Before
  public void startBackend() throws Exception {
    // A new backend per test keeps records that one test writes (comments, likes, favourites,
    // shares) out of the next, so counts such as the eleven seeded comments hold in every test.
    backend = host.AppHost.startBackend("stubs/seed.json");
  }

  @After
  public void stopBackend() {
    host.AppHost.stopBackend(backend);
  }

  /** Clicks the first item of the news tab's latest list on the main screen; returns the detail screen it opens. */
  static NewsActivity3 openFirstNews(MainActivity main) throws Exception {
    // Index 0 of listOf is the list whose first item opens here; the PullToRefreshListView is
    // unwrapped because item clicks and counts go to its inner ListView.
    ListView list = listOf(NewsTabTest.newsTab(main), 0).getRefreshableView();
    // getCount includes header and footer views, so more than ten entries means the first page of
    // data has arrived before anything is clicked.
    await(() -> list.getCount() > 10);
    // Adapter positions count header views, so the first data row sits at the header count rather
    // than at 0; with one header, position 1 is clicked.
    int first = list.getHeaderViewsCount();
    // The row view is built fresh from the adapter, so the click does not depend on the row having
    // been laid out as a child of the list.
    list.performItemClick(list.getAdapter().getView(first, null, list), first, list.getAdapter().getItemId(first));
    // The click only records the started intent; building the detail from that same intent gives
    // it the extras the list put in.
    Intent next = shadowOf(main).getNextStartedActivity();
    assertEquals(NewsActivity3.class.getName(), next.getComponent().getClassName());
    NewsActivity3 detail = Robolectric.buildActivity(NewsActivity3.class, next).setup().get();
    // The bottom bar turning visible is the sign used here that the detail has finished loading.
    await(() -> detail.bottomBar.getVisibility() == View.VISIBLE);
    return detail;
  }

  private static String text(View view, int id) {
    return ((TextView) view.findViewById(id)).getText().toString();
  }

  private static int rows(ListView list) {
    // Counts data rows only: with getCount 13, one header and two footers the result is 10.
    return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
  }

  @Test
  public void aNewsItemOpensItsDetailAndItsCommentsPageLoadsMoreAndRefreshes() throws Exception {
    NewsActivity3 detail = openFirstNews(Robolectric.buildActivity(MainActivity.class).setup().get());
    assertEquals("最新", text(detail.getWindow().getDecorView(), R.id.title));
    View page = detail.commentFragment.getView();
    assertEquals("新版本「永夜降临」今日上线", text(page, R.id.title));
    assertEquals("2026-05-19", text(page, R.id.time));
    assertEquals("11", text(page, R.id.comment_count));

    // the comments page (its title bar button is hidden; the pager cannot be swiped)
    detail.findViewById(R.id.right_btn).performClick();
    // Page 1 of the pager holds the comments list, which lives in detailFragment's view, not
    // commentFragment's.
    assertEquals(1, detail.pager.getCurrentItem());
    PullToRefreshListView comments = (PullToRefreshListView) detail.detailFragment.getView().findViewById(R.id.list);
    ListView list = comments.getRefreshableView();
    // The first page is ten rows, newest first, so the comment numbered 11 heads it and the
    // eleventh seeded comment waits for the next page.
    await(() -> rows(list) == 10);
    assertEquals("第11条评论：期待新版本！", rowText(list, list.getHeaderViewsCount(), R.id.reply_content));
    scrollToEnd(comments);
    // The second page holds only the one remaining comment, taking the rows from 10 to 11.
    await(() -> rows(list) == 11);
    assertEquals("第1条评论：期待新版本！", rowText(list, list.getHeaderViewsCount() + 10, R.id.reply_content));
    scrollToEnd(comments);
    // With no more pages, a further scroll adds no rows and shows the end-of-list toast instead.
    assertEquals("已经到底了", ShadowToast.getTextOfLatestToast());
    // A pull-down reloads from the first page, so the list drops back to ten rows instead of
    // growing.
    pullDown(comments);
    await(() -> rows(list) == 10);
    assertEquals(10, rows(list));
  }

  @Test
  public void aFailedCommentsPageIsToldAndTheNextTryLoadsIt() throws Exception {
    NewsActivity3 detail = openFirstNews(Robolectric.buildActivity(MainActivity.class).setup().get());
    detail.findViewById(R.id.right_btn).performClick();
    View page = detail.detailFragment.getView();
    PullToRefreshListView comments = (PullToRefreshListView) page.findViewById(R.id.list);
    ListView list = comments.getRefreshableView();
    await(() -> rows(list) == 10);
    // The working route is saved so it can be put back once the failure has been seen.
    Backend.Route answer = backend.routeOf("/api/news/GetComments");
    backend.route("/api/news/GetComments", null); // the server fails
    // Both a pull-down refresh and a load-more must report the server failure; after the failed
    // refresh the spinner must also stop.
    pullDown(comments);
    host.AppHost.await(() -> "服务异常".equals(ShadowToast.getTextOfLatestToast()));
    assertFalse(comments.isRefreshing());
    // Clearing the toasts makes the next wait see a new failure toast, not the one the refresh
    // left.
    ShadowToast.reset();
    scrollToEnd(comments);
    host.AppHost.await(() -> "服务异常".equals(ShadowToast.getTextOfLatestToast()));
    // A hidden loading footer after the failed load-more lets the list be scrolled to ask again.
    assertEquals(View.GONE, page.findViewById(R.id.listview_foot_loading_ll).getVisibility());
    backend.route("/api/news/GetComments", answer);
    scrollToEnd(comments); // the same page again
    // The retry asks for the page that failed, so exactly one row is added: 10 becomes 11, not 12.
    await(() -> rows(list) == 11);
    assertEquals(11, rows(list));
  }

  @Test
  public void signedInTheBarSendsACommentThatTheListShows() throws Exception {
    NewsActivity3 detail = openFirstNews(host.AppHost.signIn("lina", "lina123"));
    // An empty send is refused on the device with a toast, before any request.
    detail.bottomBar.findViewById(R.id.send_btn).performClick();
    assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

    ((EditText) detail.bottomBar.findViewById(R.id.comment_edit)).setText("期待御灵师！");
    detail.bottomBar.findViewById(R.id.send_btn).performClick();
    await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("", text(detail.bottomBar, R.id.comment_edit));
    // The seed's eleven comments fill indexes 0 to 10, so the new comment is the record at index
    // 11.
    com.google.gson.JsonObject sent = backend.list("newsComments").get(11).getAsJsonObject();
    assertEquals("期待御灵师！", sent.get("Contents").getAsString());
    assertEquals("莉娜", sent.getAsJsonObject("UserInfo").get("UserName").getAsString());

    ListView list = ((PullToRefreshListView) detail.detailFragment.getView().findViewById(R.id.list)).getRefreshableView();
    // Newest first: once the list reloads, the new comment becomes its first data row.
    await(() -> "期待御灵师！".equals(rowText(list, list.getHeaderViewsCount(), R.id.reply_content)));
    assertEquals("莉娜", rowText(list, list.getHeaderViewsCount(), R.id.use_name));
  }

  @Test
  public void signedInTheBarLikesAndFavouritesAndTakesThemBack() throws Exception {
    NewsActivity3 detail = openFirstNews(host.AppHost.signIn("lina", "lina123"));
    View like = detail.bottomBar.findViewById(R.id.support_iv);
    View favourite = detail.bottomBar.findViewById(R.id.favourite_iv);

    like.performClick();
    await(like::isSelected);
    assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
    // The seed holds no like, so the new one is at index 0, stored with the signed-in account's
    // user id 10001; taking it back empties the list.
    assertEquals("10001", backend.list("newsLikes").get(0).getAsJsonObject().get("UserId").getAsString());
    like.performClick();
    await(() -> !like.isSelected());
    assertEquals(0, backend.list("newsLikes").size());

    favourite.performClick();
    await(favourite::isSelected);
    assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
    assertEquals(12, backend.list("newsFavorites").size()); // lina's 11 of the seed and this one
    // The new favourite is appended after the seeded eleven and refers to news id 1, the first
    // item that was opened.
    assertEquals(1, backend.list("newsFavorites").get(11).getAsJsonObject().get("NewsId").getAsInt());
    favourite.performClick();
    await(() -> !favourite.isSelected());
    assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
    assertEquals(11, backend.list("newsFavorites").size());
  }

  @Test
  public void sharingToAPlatformReportsTheShare() throws Exception {
    NewsActivity3 detail = openFirstNews(Robolectric.buildActivity(MainActivity.class).setup().get());
    detail.bottomBar.findViewById(R.id.share_iv).performClick();
    // The share board is looked up by its view id name; a click on that platform entry reports the
    // share to the backend.
    View board = host.AppHost.awaitView(detail, "umeng_share_weixin_ll");
    board.findViewById(R.id.umeng_share_weixin_ll).performClick();
    await(() -> backend.list("newsShares").size() > 0);
    assertEquals(1, backend.list("newsShares").get(0).getAsJsonObject().get("NewsId").getAsInt());
    assertEquals(2, backend.list("newsShares").get(0).getAsJsonObject().get("ShareCode").getAsInt());
    assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void signedOutCommentingAsksToSignInAndSendsNothing() throws Exception {
    NewsActivity3 detail = openFirstNews(Robolectric.buildActivity(MainActivity.class).setup().get());
    ((EditText) detail.bottomBar.findViewById(R.id.comment_edit)).setText("期待御灵师！");
    detail.bottomBar.findViewById(R.id.send_btn).performClick();
    // Signed out, the send opens the sign-in form with its account field instead of posting, so
    // newsComments keeps the seed's eleven.
    assertTrue(host.AppHost.awaitView(detail, "accountEditText").isShown());
    assertEquals(11, backend.list("newsComments").size());
  }
}
