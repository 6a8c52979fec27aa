package com.belvatro.wain.LEGA;

import static com.belvatro.wain.LEGA.NewsSearchTest.click;
import static com.belvatro.wain.LEGA.NewsSearchTest.search;
import static com.belvatro.wain.LEGA.NewsTabTest.await;
import static com.belvatro.wain.LEGA.NewsTabTest.rowText;
import static com.belvatro.wain.LEGA.NewsTabTest.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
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
    backend.stop();
  }

  private static int rows(ListView list) {
    return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
  }

  /**
   * The reply screen for the item, with the extras that CommentAdapter's ReplyClickListener gives it (that listener
   * is set on no view of the comment rows, so the screen is started here).
   */
  private static ReplyActivity replyTo(MainActivity main, int type, int newsId) {
    Intent reply = new Intent(main, ReplyActivity.class).putExtra("type", type).putExtra("news_id", newsId);
    return Robolectric.buildActivity(ReplyActivity.class, reply).setup().get();
  }

  @Test
  public void aSearchResultOpensItsPageWithItsCommentsThatLoadMore() throws Exception {
    NewsSearchActivity search = search("永恒");
    Intent open = click(search, 0);
    assertEquals(GameDetailActivity.class.getName(), open.getComponent().getClassName());
    GameDetailActivity page = Robolectric.buildActivity(GameDetailActivity.class, open).setup().get();
    PullToRefreshListView comments = (PullToRefreshListView) page.findViewById(R.id.list);
    ListView list = comments.getRefreshableView();
    await(() -> rows(list) == 10);
    assertEquals("新闻", page.titleView.getText().toString());
    View header = list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list);
    assertEquals("新版本「永夜降临」今日上线", ((TextView) header.findViewById(R.id.title)).getText().toString());
    assertEquals("11", ((TextView) header.findViewById(R.id.comment_count)).getText().toString());
    assertEquals("第11条评论：期待新版本！", rowText(list, list.getHeaderViewsCount(), R.id.reply_content));
    scrollToEnd(comments);
    await(() -> rows(list) == 11);
    assertEquals("第1条评论：期待新版本！", rowText(list, list.getHeaderViewsCount() + 10, R.id.reply_content));
  }

  @Test
  public void aVideoResultShowsThePlayButtonThatPlaysTheVideo() throws Exception {
    NewsSearchActivity search = search("宣传");
    GameDetailActivity page = Robolectric.buildActivity(GameDetailActivity.class, click(search, 0)).setup().get();
    View play = page.findViewById(R.id.bd_video_fullscreen_play_btn);
    assertEquals(View.VISIBLE, play.getVisibility());
    await(() -> page.news != null);
    play.performClick();
    Intent video = shadowOf(page).getNextStartedActivity();
    assertEquals(VideoPlayerActivity.class.getName(), video.getComponent().getClassName());
    assertEquals(backend.url() + "/video/yongye.mp4", video.getDataString());
    VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, video).setup().get();
    VideoView view = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals(backend.url() + "/video/yongye.mp4", shadowOf(view).getVideoURIString());
  }

  @Test
  public void signedInTheReplyScreenSendsTheReply() throws Exception {
    ReplyActivity reply = replyTo(host.AppHost.signIn("lina", "lina123"), 1, 1);
    assertEquals("回复文章", reply.titleView.getText().toString());
    reply.findViewById(R.id.ensure).performClick();
    assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
    ((EditText) reply.findViewById(R.id.reply_edit)).setText("说得好");
    reply.findViewById(R.id.ensure).performClick();
    await(reply::isFinishing);
    assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
    JsonObject sent = backend.list("newsComments").get(11).getAsJsonObject();
    assertEquals("说得好", sent.get("Contents").getAsString());
    assertEquals(10001, sent.getAsJsonObject("UserInfo").get("UserId").getAsInt());
  }

  @Test
  public void signedOutTheServerRefusesTheReply() throws Exception {
    ReplyActivity reply = replyTo(Robolectric.buildActivity(MainActivity.class).setup().get(), 1, 1);
    ((EditText) reply.findViewById(R.id.reply_edit)).setText("说得好");
    reply.findViewById(R.id.ensure).performClick();
    await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    assertTrue(!reply.isFinishing());
    assertEquals(11, backend.list("newsComments").size());
  }
}
