package com.belvatro.wain.LEGA.message;

import static host.AppHost.pullDown;
import static host.AppHost.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.belvatro.wain.LEGA.MainActivity;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.DynamicDetailActivity;
import com.belvatro.wain.LEGA.message.count.MessageCountUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quararex.dna.utils.LoginUtils;

import host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * Each test starts its own backend from stubs/seed.json, so changes made by one test never reach
 * the next.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
  private Backend backend;

  @Before
  public void startBackend() throws Exception {
    backend = AppHost.startBackend("stubs/seed.json");
  }

  /** A new process for the next test: the chat's poll (which brings the module counts) stopped and forgotten. */
  @After
  public void stop() throws Exception {
    AppHost.stopBackend(backend);
  }

  @Test
  public void aLikeReachesTheAuthorsBoxAndOpeningItClearsTheCountAndTheBadge() throws Exception {
    MainActivity main = AppHost.signIn("lina", "lina123");
    DynamicDetailActivity post = Robolectric.buildActivity(DynamicDetailActivity.class,
        new Intent(main, DynamicDetailActivity.class).putExtra("article_id", 1)).setup().get(); // 周游's post
    await(() -> !post.loadingDialog.isShowing()); // the post has come: its buttons act only then
    post.findViewById(R.id.dynamic_action_bottom_ll).findViewById(R.id.praise_btn).performClick();
    await(() -> "点赞成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    // Signing out and back in on the same MainActivity keeps its badge view. The author's next
    // poll then updates the badge the test holds.
    LoginUtils.ptLogout(main, (LoginUtils.LoginCallback) null);
    await(() -> !LoginUtils.isLogin(main));
    AppHost.signIn(main, "zhou", "zhou123");

    TextView badge = (TextView) main.findViewById(R.id.redPointMessage); // his next poll tells of it
    await(() -> badge.getVisibility() == View.VISIBLE);
    assertEquals("1", badge.getText().toString());
    MessageActivity centre = centre(main);
    await(() -> centre.broadcasts.size() == 1);
    assertEquals(View.GONE, centre.findViewById(R.id.reply_count_tv).getVisibility());
    assertEquals("1", ((TextView) centre.findViewById(R.id.praise_count_tv)).getText().toString());

    centre.findViewById(R.id.praise_me_rl).performClick();
    PraiseDynamicListActivity praises = open(centre, PraiseDynamicListActivity.class);
    // The box's count is hidden as soon as the box is opened, before its list has loaded. The
    // badge and the total follow later, so they are awaited.
    assertEquals(View.GONE, centre.findViewById(R.id.praise_count_tv).getVisibility());
    await(() -> badge.getVisibility() == View.GONE);
    assertEquals(0, MessageCountUtils.getMessageTotal(main));
    await(() -> praises.dataList.size() == 2); // the new like of his post, then 密宝's of his comment
    ListView list = praises.refreshListView.getRefreshableView();
    assertEquals("今天终于打通了沃玛寺庙 #组队副本#", text(list, 0, R.id.origin_title_tv));
    assertEquals("周游:一定到场", text(list, 1, R.id.parent_reply_content_tv));
  }

  @Test
  public void repliesToMePageRefreshOpenTheirPostAndAreAnswered() throws Exception {
    // backend.list returns the live list the backend serves from. Rows added here are served to
    // the app, and the answer at the end is read back from it.
    JsonArray replies = backend.list("communityReplies");
    for (int i = 1; i <= 20; i++) { // 周游 comments on her post 7 twenty times
      JsonObject reply = new JsonObject();
      // This gives ids 6 to 25. Every reply shares one date, so the twentieth reply showing first
      // depends on the later-added reply ranking first among equal dates.
      reply.addProperty("ReplyId", 5 + i);
      reply.addProperty("ArticleId", 7);
      reply.addProperty("UserId", 10002);
      reply.addProperty("Contents", "第" + i + "条");
      reply.addProperty("ReplyDate", "2026-12-07T08:00:00");
      replies.add(reply);
    }
    MainActivity main = AppHost.signIn("lina", "lina123");
    MessageActivity centre = centre(main);
    centre.findViewById(R.id.reply_me_rl).performClick();
    ReplyDynamicListActivity page = open(centre, ReplyDynamicListActivity.class);
    ListView list = page.refreshListView.getRefreshableView();
    // The first page holds 20 rows. Scrolling to the end fetches the next page, which brings the
    // total to 23.
    await(() -> page.dataList.size() == 20);
    assertEquals("周游|第20条|战士一刀999，谁与争锋", text(list, 0, R.id.user_name_tv) + "|"
        + text(list, 0, R.id.reply_content_tv) + "|" + text(list, 0, R.id.origin_title_tv));
    scrollToEnd(page.refreshListView); // more: 图验's comment on post 12, 六位's reply to hers, 周游's comment
    await(() -> page.dataList.size() == 23);
    assertEquals("算我一个|@莉娜:带上药水", text(list, 21, R.id.reply_content_tv) + "|"
        + text(list, 21, R.id.parent_reply_content_tv));
    scrollToEnd(page.refreshListView);
    // A further scroll finds nothing more. Both flags must be set before the pull-down, or it
    // would overlap the still-running load.
    await(() -> page.noMoreData && page.loadFinished);
    pullDown(page.refreshListView); // from the newest again
    // The pull-down drops the second page, so the list must be scrolled again before row 22
    // exists.
    await(() -> page.dataList.size() == 20 && page.loadFinished);

    item(list, 0).performClick(); // the post it answers
    Intent detail = shadowOf(page).getNextStartedActivity();
    assertEquals(DynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
    assertEquals(7, detail.getIntExtra("article_id", 0));

    scrollToEnd(page.refreshListView);
    await(() -> page.dataList.size() == 23);
    item(list, 22).findViewById(R.id.reply_action_tv).performClick(); // answers 周游's "一定到场"
    View popup = AppHost.awaitView(page, "reply_content_et");
    ((TextView) popup.findViewById(R.id.reply_content_et)).append("不见不散");
    popup.findViewById(R.id.reply_ok).performClick();
    await(() -> "回复成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    // The app's answer is appended to the same list that was seeded above. It carries the
    // signed-in user's id and the parent reply it answers.
    JsonObject answer = replies.get(replies.size() - 1).getAsJsonObject();
    assertEquals("10001|12|1|不见不散", answer.get("UserId") + "|" + answer.get("ArticleId") + "|"
        + answer.get("ParentReplyId") + "|" + answer.get("Contents").getAsString());
  }

  @Test
  public void likesOfMineListTheirLikersAndOpenThePost() throws Exception {
    MainActivity main = AppHost.signIn("lina", "lina123");
    MessageActivity centre = centre(main);
    centre.findViewById(R.id.praise_me_rl).performClick();
    PraiseDynamicListActivity page = open(centre, PraiseDynamicListActivity.class);
    ListView list = page.refreshListView.getRefreshableView();
    await(() -> page.dataList.size() == 1); // her post 12, liked by 周游 and 图验
    View row = item(list, 0);
    assertEquals("莉娜|今晚沙巴克见！ #沙巴克攻城#", text(list, 0, R.id.origin_dynamic_user_name_tv) + "|"
        + text(list, 0, R.id.origin_title_tv));
    // One row per post. Its likers sit in a nested list inside the row.
    assertEquals(2, ((AdapterView<?>) row.findViewById(R.id.praise_listview)).getAdapter().getCount());
    scrollToEnd(page.refreshListView);
    await(() -> page.noMoreData && page.loadFinished);
    pullDown(page.refreshListView);
    // Pulling down clears noMoreData and reloads the same single row.
    await(() -> !page.noMoreData && page.loadFinished && page.dataList.size() == 1);

    row.performClick();
    Intent detail = shadowOf(page).getNextStartedActivity();
    assertEquals(DynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
    assertEquals(12, detail.getIntExtra("article_id", 0));
  }

  @Test
  public void withNoMessagesTheBoxesAndListsAreEmpty() throws Exception {
    MainActivity main = AppHost.signIn("sanfang", "sanfang123");
    MessageActivity centre = centre(main);
    await(() -> !centre.loadingDialog.isShowing());
    assertEquals(0, centre.broadcasts.size());
    assertEquals(View.GONE, centre.findViewById(R.id.reply_count_tv).getVisibility());
    centre.findViewById(R.id.reply_me_rl).performClick();
    ReplyDynamicListActivity replies = open(centre, ReplyDynamicListActivity.class);
    // noMoreData is set even when the first page is empty. It is the only signal that the empty
    // load has ended.
    await(() -> replies.noMoreData);
    assertEquals(0, replies.dataList.size());
    centre.findViewById(R.id.praise_me_rl).performClick();
    PraiseDynamicListActivity praises = open(centre, PraiseDynamicListActivity.class);
    await(() -> praises.noMoreData);
    assertEquals(0, praises.dataList.size());
  }

  @Test
  public void aLongPressDeletesASystemMessage() throws Exception {
    MessageActivity centre = centre(AppHost.signIn("lina", "lina123"));
    await(() -> centre.broadcasts.size() == 2);
    ListView list = centre.refreshListView.getRefreshableView();
    assertEquals("你的动态被设为热门动态", text(list, 0, R.id.content_tv));
    // The listener is handed the adapter position, which counts the list's headers. Passing 0
    // would hit a header.
    int position = list.getHeaderViewsCount();
    list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
    // The first item of the long-press dialog deletes the message.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    await(() -> centre.broadcasts.size() == 1);
    assertEquals("欢迎来到玛法大陆，完善资料可领取新手礼包", centre.broadcasts.get(0).Contents);
    assertEquals(2, backend.list("messageBoxes").size());
  }

  // --- helpers ---

  /** The message centre, opened from the side menu's entry. */
  private static MessageActivity centre(MainActivity main) throws Exception {
    main.findViewById(R.id.left_btn).performClick();
    main.findViewById(R.id.rel_my_message).performClick();
    return open(main, MessageActivity.class);
  }

  /**
   * Each check waits up to 5000 ms. The app reports server errors as toasts, so the latest toast
   * is put in the failure message.
   */
  private static void await(Callable<Boolean> condition) throws Exception {
    if (!AppHost.idleUntil(condition, 5000)) {
      throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }
  }

  private static <T extends Activity> T open(Activity from, Class<T> type) throws Exception {
    // A one-slot array lets the lambda store the intent. getNextStartedActivity removes the intent
    // it returns, so it must be kept the first time it appears.
    Intent[] next = new Intent[1];
    await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
    assertEquals(type.getName(), next[0].getComponent().getClassName());
    return Robolectric.buildActivity(type, next[0]).setup().get();
  }

  private static View item(ListView list, int index) {
    // Adapter positions include the list's headers. getView with no view to reuse builds a fresh
    // row that reflects the current data.
    int position = index + list.getHeaderViewsCount();
    return list.getAdapter().getView(position, null, list);
  }

  private static String text(ListView list, int index, int id) {
    return ((TextView) item(list, index).findViewById(id)).getText().toString();
  }

}
