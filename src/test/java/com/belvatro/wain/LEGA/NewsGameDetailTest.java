/*
 * Exercises the game detail screen reached from a news search: the first result for a query is
 * clicked and GameDetailActivity is built from the intent that click started. gamePage waits for
 * the first ten comments; in that list the news header is the last header view and the comment
 * rows follow it. Tests cover paging and the loadCompleted flag, failed loads and their retry, the
 * play button of a video result, replies through ReplyActivity, and deleting one's own comment
 * from a long-press popup. Server failures are simulated by routing a backend path to null and
 * restoring the saved Route afterwards.
 */
package com.belvatro.wain.LEGA;

import static com.belvatro.wain.LEGA.NewsSearchTest.click;
import static com.belvatro.wain.LEGA.NewsSearchTest.search;
import static com.belvatro.wain.LEGA.NewsTabTest.await;
import static com.belvatro.wain.LEGA.NewsTabTest.rowText;
import static host.AppHost.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import backend.Backend;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quararex.common.video.VideoPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewsGameDetailTest {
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
    // Data rows only: header and footer views are taken off getCount.
    return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
  }

  /** The page of the first search result for 永恒, with its first comments loaded. */
  private static GameDetailActivity gamePage() throws Exception {
    // click hands back the intent the first result's click started, which must target
    // GameDetailActivity.
    Intent open = click(search("永恒"), 0);
    assertEquals(GameDetailActivity.class.getName(), open.getComponent().getClassName());
    GameDetailActivity page = Robolectric.buildActivity(GameDetailActivity.class, open).setup().get();
    ListView list = comments(page);
    // The page is returned only once its first page of ten comments is shown.
    await(() -> rows(list) == 10);
    return page;
  }

  private static ListView comments(GameDetailActivity page) {
    return ((PullToRefreshListView) page.findViewById(R.id.list)).getRefreshableView();
  }

  private static View commentRow(GameDetailActivity page, int row) {
    ListView list = comments(page);
    // The row index is offset by the header views; getView builds a detached row carrying the
    // click and long-click listeners the adapter gives it.
    return list.getAdapter().getView(list.getHeaderViewsCount() + row, null, list);
  }

  /** The reply screen that a click on the comment's row opens. */
  private static ReplyActivity replyTo(GameDetailActivity page, int row) {
    commentRow(page, row).performClick();
    // A comment click starts the reply screen for a result, so its intent is read from
    // getNextStartedActivityForResult rather than getNextStartedActivity.
    Intent reply = shadowOf(page).getNextStartedActivityForResult().intent;
    return Robolectric.buildActivity(ReplyActivity.class, reply).setup().get();
  }

  @Test
  public void aSearchResultOpensItsPageWithItsCommentsThatLoadMore() throws Exception {
    GameDetailActivity page = gamePage();
    PullToRefreshListView comments = (PullToRefreshListView) page.findViewById(R.id.list);
    ListView list = comments.getRefreshableView();
    assertEquals("新闻", page.titleView.getText().toString());
    // The news header is the last header view, at header count minus one.
    View header = list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list);
    assertEquals("新版本「永夜降临」今日上线", ((TextView) header.findViewById(R.id.title)).getText().toString());
    assertEquals("11", ((TextView) header.findViewById(R.id.comment_count)).getText().toString());
    assertEquals("第11条评论：期待新版本！", rowText(list, list.getHeaderViewsCount(), R.id.reply_content));
    scrollToEnd(comments);
    await(() -> rows(list) == 11);
    // The second page holds only the first comment, so the comment numbered 1 becomes data row 10.
    assertEquals("第1条评论：期待新版本！", rowText(list, list.getHeaderViewsCount() + 10, R.id.reply_content));

    // after leaving the page and coming back, its end asks for no page again
    Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
    // Pausing and resuming must not reset paging: after the last page a scroll to the end leaves
    // loadCompleted true and the comments at 11.
    instrumentation.callActivityOnPause(page);
    instrumentation.callActivityOnResume(page);
    scrollToEnd(comments);
    assertTrue(page.loadCompleted);
    assertEquals(11, page.comments.size());
  }

  @Test
  public void aFailedCommentsPageIsToldAndAskedForAgain() throws Exception {
    Backend.Route replies = backend.routeOf("/Community/replylist.aspx");
    // The route is emptied before the page exists, so its very first comments request fails.
    backend.route("/Community/replylist.aspx", null); // the server fails
    GameDetailActivity failed = Robolectric.buildActivity(GameDetailActivity.class, click(search("永恒"), 0)).setup().get();
    host.AppHost.await(() -> "服务异常".equals(ShadowToast.getTextOfLatestToast()));
    // After the failed first load loadCompleted is true, so this page asks for no more comments.
    assertTrue(failed.loadCompleted);

    backend.route("/Community/replylist.aspx", replies);
    // A fresh page loads its ten comments through the restored route; the route then fails again
    // only for the load-more.
    GameDetailActivity page = gamePage();
    PullToRefreshListView comments = (PullToRefreshListView) page.findViewById(R.id.list);
    backend.route("/Community/replylist.aspx", null);
    ShadowToast.reset();
    scrollToEnd(comments);
    host.AppHost.await(() -> "服务异常".equals(ShadowToast.getTextOfLatestToast()));
    // The loading footer is hidden again once the load-more has failed.
    assertEquals(View.GONE, page.footLoadingLayout.getVisibility());
    backend.route("/Community/replylist.aspx", replies);
    scrollToEnd(comments); // the same page again
    // The retry asks for the page that failed, giving 11 rows.
    host.AppHost.await(() -> rows(comments.getRefreshableView()) == 11);
  }

  @Test
  public void aVideoResultShowsThePlayButtonThatPlaysTheVideo() throws Exception {
    NewsSearchActivity search = search("宣传");
    GameDetailActivity page = Robolectric.buildActivity(GameDetailActivity.class, click(search, 0)).setup().get();
    View play = page.findViewById(R.id.bd_video_fullscreen_play_btn);
    // The play button is shown before the news data arrives; the click is made only once page.news
    // is set.
    assertEquals(View.VISIBLE, play.getVisibility());
    await(() -> page.news != null);
    play.performClick();
    Intent video = shadowOf(page).getNextStartedActivity();
    assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
    // The video address is the backend's base URL plus the item's video path, sent as the intent's
    // data and then given to the VideoView that is the first child of the player's content view.
    assertEquals(backend.url() + "/video/yongye.mp4", video.getDataString());
    VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, video).setup().get();
    VideoView view = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals(backend.url() + "/video/yongye.mp4", shadowOf(view).getVideoURIString());
  }

  @Test
  public void signedInAClickOnACommentRepliesToIt() throws Exception {
    host.AppHost.signIn("lina", "lina123");
    ReplyActivity reply = replyTo(gamePage(), 0);
    // The title names the author of the first comment row, the comment being replied to.
    assertEquals("回复: 风之子", reply.titleView.getText().toString());
    reply.findViewById(R.id.ensure).performClick();
    // An empty reply is refused with a toast and the screen stays open.
    assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
    ((EditText) reply.findViewById(R.id.reply_edit)).setText("说得好");
    reply.findViewById(R.id.ensure).performClick();
    // A successful reply finishes the reply screen, so isFinishing marks that the request has
    // answered.
    await(reply::isFinishing);
    assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    JsonObject sent = backend.list("newsComments").get(11).getAsJsonObject();
    assertEquals("说得好", sent.get("Contents").getAsString());
    // The reply is stored at index 11 with the Id of record 10, the last seeded comment, as
    // ParentId; newest first, that comment is the list's first row.
    assertEquals(backend.list("newsComments").get(10).getAsJsonObject().get("Id"), sent.get("ParentId"));
    // 10001 is the signed-in account's user id.
    assertEquals(10001, sent.getAsJsonObject("UserInfo").get("UserId").getAsInt());
  }

  @Test
  public void signedOutTheServerRefusesTheReply() throws Exception {
    ReplyActivity reply = replyTo(gamePage(), 0);
    ((EditText) reply.findViewById(R.id.reply_edit)).setText("说得好");
    reply.findViewById(R.id.ensure).performClick();
    // Signed out, the reply still goes to the server, whose refusal is toasted; the screen stays
    // open and no record is added.
    await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    assertTrue(!reply.isFinishing());
    assertEquals(11, backend.list("newsComments").size());
  }

  @Test
  public void aLongPressDeletesOnesOwnCommentOnly() throws Exception {
    host.AppHost.signIn("lina", "lina123");
    ReplyActivity reply = replyTo(gamePage(), 0);
    ((EditText) reply.findViewById(R.id.reply_edit)).setText("说得好");
    reply.findViewById(R.id.ensure).performClick();
    await(reply::isFinishing);
    // A new page is built so its list has the reply just sent as its first row.
    GameDetailActivity page = gamePage();
    assertEquals("说得好", ((TextView) commentRow(page, 0).findViewById(R.id.reply_content)).getText().toString());
    // Only rows the signed-in user wrote get a long-click listener; the second row is someone
    // else's.
    assertFalse(commentRow(page, 1).hasOnLongClickListeners());
    assertTrue(commentRow(page, 0).performLongClick());
    // The long-press shows a PopupWindow whose content view is a ListView of actions, the first
    // being delete.
    PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    ListView actions = (ListView) menu.getContentView();
    Backend.Route delete = backend.routeOf("/Community/DeleteReply.aspx");
    backend.route("/Community/DeleteReply.aspx", null); // the first try fails
    actions.performItemClick(actions.getChildAt(0), 0, 0); // 删除
    host.AppHost.await(() -> "服务异常".equals(ShadowToast.getTextOfLatestToast()));
    // The failed delete keeps the reply: the seed's eleven plus one make 12.
    assertEquals(12, backend.list("newsComments").size());
    backend.route("/Community/DeleteReply.aspx", delete);
    // For the second try the long-press is repeated and the latest popup is fetched again.
    assertTrue(commentRow(page, 0).performLongClick());
    menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    actions = (ListView) menu.getContentView();
    actions.performItemClick(actions.getChildAt(0), 0, 0); // 删除
    await(() -> backend.list("newsComments").size() == 11);
    // Once the record is gone the list reloads without the reply at its top.
    await(() -> !"说得好".equals(rowText(comments(page), comments(page).getHeaderViewsCount(), R.id.reply_content)));
    assertEquals(11, backend.list("newsComments").size());
  }
}
