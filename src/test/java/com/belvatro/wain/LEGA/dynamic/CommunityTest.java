/*
 * Drives the community screens of the app end to end under Robolectric, against a local backend
 * seeded from a JSON file before each test and stopped after it. Each test opens the main
 * activity, signed out or signed in, then moves through the feed, post detail, send, topic, reply,
 * personal and friend screens by clicking real views. Activities started along the way are opened
 * through AppHost, and their results are handed back by hand with receiveResult. Assertions read
 * both the rendered rows and the records the backend stored. The static helpers at the end locate
 * fragments, build list rows with header offsets applied, and idle the main looper so posted UI
 * work runs before the next step.
 */
package com.belvatro.wain.LEGA.dynamic;

import static host.AppHost.await;
import static host.AppHost.open;
import static host.AppHost.pullDown;
import static host.AppHost.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.belvatro.wain.LEGA.MainActivity;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.discover.DiscoverMainFragment2;
import com.belvatro.wain.LEGA.dynamic.timeline.MyURLSpan;
import com.belvatro.wain.LEGA.fragment.SquareFragment;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quararex.http.RequestQueueManager;

import host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Native graphics mode makes bitmaps real pixel data, so the JPEG written by pickPicture can be
 * decoded again and measured after the upload.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommunityTest {
  /**
   * Recreated for every test, so counts such as twelve seeded articles hold at the start of each
   * one.
   */
  private Backend backend;

  @Before
  public void setUp() throws Exception {
    // Each test starts from the same seed, so the ids it asserts (article 13 for a new post, user
    // 10001 for the signed-in account) do not depend on what earlier tests wrote.
    backend = AppHost.startBackend("stubs/seed.json");
  }

  @After
  public void tearDown() {
    AppHost.stopBackend(backend);
  }

  @Test
  public void feedShowsPagesCategoriesAndRefreshesSignedOut() throws Exception {
    // setup() runs the full create, start and resume lifecycle with nobody signed in.
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    DynamicMainFragment feed = openFeed(main);
    // getRefreshableView unwraps the pull-to-refresh container to the inner ListView that the row
    // helpers index into.
    ListView list = feed.listView.getRefreshableView();
    // The first page holds ten of the twelve seeded posts.
    await(() -> feed.adapter.getCount() == 10);
    assertEquals("今晚沙巴克见！ #沙巴克攻城#", text(list, 0, R.id.title));
    assertEquals("莉娜", text(list, 0, R.id.user_name_tv));

    // Ten plus the remaining two gives the twelve awaited next.
    scrollToEnd(feed.listView); // the last two posts
    await(() -> feed.adapter.getCount() == 12);
    assertEquals("今天终于打通了沃玛寺庙 #组队副本#", text(list, 11, R.id.title));
    scrollToEnd(feed.listView); // nothing more: the feed says so and stops asking
    await(() -> feed.publicHasMore);
    scrollToEnd(feed.listView);
    // With no further page, the loading footer is hidden rather than shown again.
    assertEquals(View.GONE, feed.footerView.getVisibility());

    pullDown(feed.listView); // from the top again
    // A pull-down reloads from the first page, so the count drops back from twelve to ten.
    await(() -> feed.adapter.getCount() == 10 && !feed.publicHasMore);

    feed.titleView.performClick();
    clickItem(popupList(), 0); // 热门动态
    await(() -> feed.adapter.getCount() == 4);
    assertEquals("热门动态", feed.titleView.getText().toString());
    assertEquals("法师的火墙真是太好用了", text(list, 1, R.id.title));

    feed.titleView.performClick();
    clickItem(popupList(), 1); // 好友动态: signed out, the sign-in page opens instead
    // The friends feed needs an account, so the tap leads to the sign-in form and the list is left
    // empty.
    AppHost.awaitView(main, "accountEditText");
    assertEquals(0, feed.adapter.getCount());
  }

  @Test
  public void signedInFeedsOfFriendsAndOfficialAndTheDailySignIn() throws Exception {
    MainActivity main = AppHost.signIn("lina", "lina123");
    DynamicMainFragment feed = openFeed(main);
    ListView list = feed.listView.getRefreshableView();
    await(() -> feed.adapter.getCount() == 10);
    feed.titleView.performClick();
    clickItem(popupList(), 1); // 好友动态: her own posts and those of whom she follows
    await(() -> feed.adapter.getCount() == 7);
    assertEquals("好友动态", feed.titleView.getText().toString());
    assertEquals("周游", text(list, 1, R.id.user_name_tv));
    feed.titleView.performClick();
    clickItem(popupList(), 2); // 官方动态
    await(() -> feed.adapter.getCount() == 2);
    assertEquals("【活动】新区开服，登录即送坐骑", text(list, 0, R.id.title));

    feed.actionBarRightText.performClick(); // 签到
    // getTextOfLatestToast can return null before any toast appears; String.valueOf turns that
    // into "null" so startsWith does not throw while waiting.
    await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("签到成功"));
    // A first sign-in reports a streak of one day and five points.
    assertEquals("签到成功，已连续签到1天，当前积分5", ShadowToast.getTextOfLatestToast().toString());
    // A second tap on the same day is expected to fail, which the next wait checks through the
    // toast prefix.
    feed.actionBarRightText.performClick(); // once a day
    await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("签到失败"));
  }

  @Test
  public void postWithPictureFriendAndTopicJoinsTheFeed() throws Exception {
    MainActivity main = AppHost.signIn("lina", "lina123");
    DynamicMainFragment feed = openFeed(main);
    await(() -> feed.adapter.getCount() == 10);
    feed.getView().findViewById(R.id.dyn_send_iv).performClick();
    // Peeked rather than taken, because this intent is needed later to deliver the send screen's
    // result back to the main activity.
    Intent sendIntent = shadowOf(main).peekNextStartedActivity();
    DynamicSendActivity send = open(main, DynamicSendActivity.class);
    // new char[401] holds 401 '\0' chars, and replace turns each into '字', giving a 401-character
    // string; the watcher trims it to 400 and shows a toast.
    send.contentEt.setText(new String(new char[401]).replace('\0', '字')); // the length watcher
    assertEquals("输入内容不能超过400个字", ShadowToast.getTextOfLatestToast().toString());
    assertEquals(400, send.contentEt.length());
    send.contentEt.setText("周末一起去");
    // The caret is moved to the end so the mention and the topic picked below are appended after
    // the typed words.
    send.contentEt.setSelection(send.contentEt.length());

    pickPicture(send);
    assertEquals(1, send.picPaths.size());

    send.findViewById(R.id.from_at_iv).performClick(); // a friend to mention: whom she follows
    Intent at = shadowOf(send).peekNextStartedActivityForResult().intent;
    FriendListActivity friends = open(send, FriendListActivity.class);
    await(() -> friends.friends.size() == 3);
    clickItem(friends.listView.getRefreshableView(), 0);
    friends.rightTitle.performClick();
    // Robolectric does not route results between activities, so the friend list's result code and
    // intent are passed to the send screen manually.
    shadowOf(send).receiveResult(at, shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());

    send.findViewById(R.id.from_topic_iv).performClick(); // a topic
    Intent topicIntent = shadowOf(send).peekNextStartedActivityForResult().intent;
    TopicListActivity topics = open(send, TopicListActivity.class);
    await(() -> topics.adapter.getCount() == 4);
    clickItem(topics.refreshListView.getRefreshableView(), 0);
    shadowOf(send).receiveResult(topicIntent, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
    // The text shows the mention appended after the typed words, followed by the topic in hash
    // marks.
    assertEquals("周末一起去@周游 #沙巴克攻城#", send.contentEt.getText().toString());

    send.rightTitle.performClick(); // sent: the picture is uploaded first
    // The send screen finishes only once the upload and the post have both succeeded.
    await(send::isFinishing);
    JsonObject post = last("communityArticles");
    assertEquals("周末一起去@周游 #沙巴克攻城#", post.get("Title").getAsString());
    String url = post.getAsJsonArray("Pics").get(0).getAsJsonObject().get("Url").getAsString();
    // Downloading the stored picture URL and decoding it gives width 48, the width pickPicture
    // drew.
    assertEquals(48, BitmapFactory.decodeStream(new URL(url).openStream()).getWidth()); // served back

    shadowOf(main).receiveResult(sendIntent, shadowOf(send).getResultCode(), null);
    // The new post gets id 13, after the twelve seeded ones, and heads the reloaded first page,
    // which still holds ten rows.
    await(() -> feed.adapter.getCount() == 10 && feed.adapter.getArticle(0).ArticleId == 13);
    assertEquals("周末一起去@周游 #沙巴克攻城#", feed.adapter.getArticle(0).Title);
  }

  @Test
  public void postWithTwoPicturesFromTheTitleBarReachesTheFeed() throws Exception {
    MainActivity main = AppHost.signIn("lina", "lina123");
    DynamicMainFragment feed = openFeed(main);
    await(() -> feed.adapter.getCount() == 10);
    main.findViewById(R.id.right_btn).performClick(); // the square tab's title-bar button
    Intent sendIntent = shadowOf(main).peekNextStartedActivity();
    DynamicSendActivity send = open(main, DynamicSendActivity.class);
    send.contentEt.setText("两张截图，看看");
    pickPicture(send);
    pickPicture(send);
    send.rightTitle.performClick(); // both pictures are uploaded, then the post is sent
    await(send::isFinishing);
    // Each pickPicture call adds one picture, so the stored post lists two.
    assertEquals(2, last("communityArticles").getAsJsonArray("Pics").size());

    shadowOf(main).receiveResult(sendIntent, shadowOf(send).getResultCode(), null); // the main screen stays up
    await(() -> feed.adapter.getCount() == 10 && feed.adapter.getArticle(0).ArticleId == 13);
    assertEquals("两张截图，看看", feed.adapter.getArticle(0).Title);
  }

  @Test
  public void emptyPostIsRefusedAndAFailedUploadPostsNothing() throws Exception {
    MainActivity main = AppHost.signIn("lina", "lina123");
    DynamicMainFragment feed = openFeed(main);
    feed.getView().findViewById(R.id.dyn_send_iv).performClick();
    DynamicSendActivity send = open(main, DynamicSendActivity.class);
    // With empty text and no picture, the check runs locally: a toast appears and the screen stays
    // open, with no request sent.
    send.rightTitle.performClick(); // nothing written, no picture: the app itself refuses it
    assertEquals(send.getString(R.string.invalid_text_length_label), ShadowToast.getTextOfLatestToast().toString());
    assertTrue(!send.isFinishing());

    send.contentEt.setText("看看这张图");
    pickPicture(send);
    // Stopping the backend makes the picture upload fail before any post request is made.
    backend.stop(); // the network is gone: the upload fails
    send.rightTitle.performClick();
    await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("您的第1张、图片上传失败"));
    assertTrue(!send.isFinishing());
    // The article count stays at the seeded twelve, so nothing was posted.
    assertEquals(12, backend.list("communityArticles").size());
  }

  @Test
  public void ownPostDetailCommentsRepliesLikesForwardsAndDeletes() throws Exception {
    MainActivity main = AppHost.signIn("lina", "lina123");
    // Index 0 is the newest seeded post, which the forward check below identifies as article 12.
    DynamicDetailActivity detail = openPost(main, 0); // her own post: two comments, two likes
    await(() -> detail.comments.size() == 2);
    assertEquals("一定到场", detail.comments.get(0).Contents);
    TextView praise = (TextView) detail.findViewById(R.id.dynamic_action_bottom_ll).findViewById(R.id.praise_btn);
    assertEquals("2", praise.getText().toString());

    detail.findViewById(R.id.comment_btn).performClick(); // a comment
    submitPopup("不见不散");
    // the page asks for its comments at its create, at its resume and after the comment: none may land after the reply
    await(() -> detail.comments.size() == 3 && settled());
    // The new comment is appended after the two seeded ones, at index 2.
    assertEquals("不见不散", detail.comments.get(2).Contents);
    ListView list = detail.listView.getWrappedList();
    item(list, 1).findViewById(R.id.reply_btn).performClick(); // a reply to 图验's comment
    submitPopup("八点");
    await(() -> detail.comments.get(1).ReplyCount == 1);
    JsonObject reply = last("communityReplies");
    // The parent id is that of the comment in row 1, and the user id is the signed-in account's.
    assertEquals(5, reply.get("ParentReplyId").getAsInt());
    assertEquals(10001, reply.get("UserId").getAsInt());

    // Each tap toggles the like, moving the count from 2 to 3 and back to 2.
    praise.performClick(); // like, then take it back
    await(() -> "3".equals(praise.getText().toString()));
    assertEquals("点赞成功", ShadowToast.getTextOfLatestToast().toString());
    praise.performClick();
    await(() -> "2".equals(praise.getText().toString()));

    detail.findViewById(R.id.forward_btn).performClick(); // a forward with words
    DynamicSendActivity forward = open(detail, DynamicSendActivity.class);
    forward.contentEt.setText("一起来沙巴克");
    forward.rightTitle.performClick();
    await(forward::isFinishing);
    // The forward is stored as a new article pointing back to article 12, the post opened here.
    assertEquals(12, last("communityArticles").get("OriginalArticleId").getAsInt());

    // The delete option shows because the signed-in account wrote this post.
    detail.findViewById(R.id.base_custom_actionbar_right_iv).performClick(); // her own: delete
    View delete = popup().findViewById(R.id.custom_share_delete_ll);
    assertEquals(View.VISIBLE, delete.getVisibility());
    delete.performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    await(detail::isFinishing);
    // Twelve seeded, plus one forward, minus the deleted post, leaves twelve, and the newest
    // remaining record is the forward, id 13.
    assertEquals(12, backend.list("communityArticles").size()); // post 12 gone, the forward stays
    assertEquals(13, last("communityArticles").get("ArticleId").getAsInt());
  }

  @Test
  public void othersPostPictureReportAndNoDeleting() throws Exception {
    MainActivity main = AppHost.signIn("lina", "lina123");
    // Row 8 is a post by user 10004 carrying the single picture p1.jpg.
    DynamicDetailActivity detail = openPost(main, 8); // 密宝's post with one picture
    await(() -> detail.article != null);
    detail.findViewById(R.id.dynamic_single_pic_iv).performClick(); // the picture in the image viewer
    // getNextStartedActivity removes the intent from the queue, so the next call returns the
    // author page's intent instead.
    Intent viewer = shadowOf(detail).getNextStartedActivity();
    assertEquals(backend.url() + "/Community/Files/p1.jpg", viewer.getStringArrayListExtra("img_urls").get(0));
    detail.findViewById(R.id.avatarlayout).performClick(); // the author's page
    Intent author = shadowOf(detail).getNextStartedActivity();
    assertEquals(PersonalDynamicActivity.class.getName(), author.getComponent().getClassName());
    assertEquals(10004, author.getIntExtra("user_id", 0));

    detail.findViewById(R.id.base_custom_actionbar_right_iv).performClick(); // not hers: report
    popup().findViewById(R.id.custom_share_report_ll).performClick();
    // The second reason in the list is stored with reason code 2, against article 4.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
    await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("举报成功，"));
    JsonObject report = last("communityReports");
    assertEquals(4, report.get("FkeyValue").getAsInt());
    assertEquals(2, report.get("ReasonCode").getAsInt());

    // The delete entry is hidden for another user's post, so the dialog is opened directly with
    // that post's id; the backend refuses, and an unknown-error toast appears.
    detail.showDeleteArticleDialog(4, detail.article); // the stand-in refuses to delete what is not hers
    ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).equals(detail.getString(R.string.unknow_error)));
    assertTrue(!detail.isFinishing());
    assertEquals(12, backend.list("communityArticles").size());
  }

  @Test
  public void topicsListAndATopicsPostsFromTheListAndFromALink() throws Exception {
    // Built signed out, since the topic list and topic pages need no account.
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    DynamicMainFragment feed = openFeed(main);
    await(() -> feed.adapter.getCount() == 10);
    feed.titleView.performClick();
    clickItem(popupList(), 3); // 话题
    TopicListActivity topics = open(main, TopicListActivity.class);
    ListView list = topics.refreshListView.getRefreshableView();
    await(() -> topics.adapter.getCount() == 4);
    assertEquals("#组队副本#", text(list, 1, R.id.topic_tv));
    scrollToEnd(topics.refreshListView); // the last page
    // Scrolling to the end loads the last page and sets isAllLoaded; the pull-down that follows
    // clears it and reloads the four topics.
    await(() -> topics.isAllLoaded);
    pullDown(topics.refreshListView);
    await(() -> !topics.isAllLoaded && topics.adapter.getCount() == 4);

    clickItem(list, 1);
    TopicDynamicActivity topic = open(topics, TopicDynamicActivity.class);
    await(() -> topic.adapter.getCount() == 2);
    // The topic page's title shows the tapped topic in hash marks.
    assertEquals("#组队副本#", title(topic));
    assertEquals("老兵回归，有没有一起组队的兄弟 #组队副本#", topic.adapter.getArticle(0).Title);
    scrollToEnd(topic.refreshListView);
    await(() -> topic.isAllLoaded);
    assertEquals(2, topic.adapter.getCount());

    // Item builds a fresh row view, so its title carries the link spans the adapter sets on the
    // topic text.
    TextView words = (TextView) item(feed.listView.getRefreshableView(), 0).findViewById(R.id.title);
    ((Spanned) words.getText()).getSpans(0, words.length(), MyURLSpan.class)[0].onClick(words); // #沙巴克攻城#
    // Calling onClick on the first topic span opens the same topic page from the feed, this time
    // for the linked topic.
    TopicDynamicActivity linked = open(main, TopicDynamicActivity.class);
    await(() -> linked.adapter.getCount() == 2);
    assertEquals("#沙巴克攻城#", title(linked));
  }

  @Test
  public void repliesOfACommentListedLikedAndAnswered() throws Exception {
    MainActivity main = AppHost.signIn("lina", "lina123");
    DynamicDetailActivity detail = openPost(main, 0);
    await(() -> detail.comments.size() == 2);
    // The first comment has three replies, which this link opens as their own list.
    item(detail.listView.getWrappedList(), 0).findViewById(R.id.reply_more_tv).performClick(); // 3 replies
    ReplyListActivity replies = open(detail, ReplyListActivity.class);
    await(() -> replies.replies.size() == 3);
    assertEquals("一定到场", replies.detail.Contents);
    assertEquals("周游", ((TextView) replies.findViewById(R.id.user_name_tv)).getText().toString());
    scrollToEnd(replies.refreshListView); // the last page
    // One scroll reaches the last page, so noMore is set.
    await(() -> replies.noMore);

    ListView list = replies.refreshListView.getRefreshableView();
    // The last header row shows the comment itself, so its praise button likes the comment and not
    // a reply.
    list.getAdapter().getView(list.getHeaderViewsCount() - 1, null, list).findViewById(R.id.praise_btn).performClick();
    await(() -> "点赞成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    // Index 2 is the third reply; the answer is stored with a prefix that names that reply's
    // author.
    clickItem(list, 2); // answers 六位's reply
    submitPopup("好的");
    await(() -> replies.replies.size() == 4);
    assertEquals("回复@六位: 好的", replies.replies.get(3).Contents);
    JsonObject reply = last("communityReplies");
    // The parent is the reply answered, and the top id is the comment the thread hangs from.
    assertEquals(4, reply.get("ParentReplyId").getAsInt());
    assertEquals(1, reply.get("TopReplyId").getAsInt());
  }

  @Test
  public void personalPageHeaderPostsAlbumFollowAndChat() throws Exception {
    MainActivity main = AppHost.signIn("lina", "lina123");
    DynamicMainFragment feed = openFeed(main);
    await(() -> feed.adapter.getCount() == 10);
    // Row 8 belongs to user 10004, whose page lists one post and one picture.
    item(feed.listView.getRefreshableView(), 8).findViewById(R.id.avatar).performClick(); // 密宝
    PersonalDynamicActivity page = open(main, PersonalDynamicActivity.class);
    await(() -> page.articles.size() == 1);
    assertEquals("密宝", ((TextView) page.findViewById(R.id.role_tv)).getText().toString());
    assertEquals("粉丝 0", ((TextView) page.findViewById(R.id.fans_count_tv)).getText().toString());
    TextView follow = (TextView) page.findViewById(R.id.attention_btn);
    assertEquals(page.getString(R.string.status_attention_label), follow.getText().toString());

    page.findViewById(R.id.personal_dynamic_img_lable).performClick(); // the pictures, as a grid
    await(() -> page.albums.size() == 1);
    // The grid cell is built through the album adapter, and its click opens the image viewer with
    // the picture's full URL.
    page.albumAdapter.getView(0, null, page.albumGrid.getRefreshableView()).findViewById(R.id.pic_iv).performClick();
    Intent viewer = shadowOf(page).getNextStartedActivity();
    assertEquals(backend.url() + "/Community/Files/p1.jpg", viewer.getStringArrayListExtra("img_urls").get(0));

    follow.performClick();
    await(() -> follow.getText().toString().equals(page.getString(R.string.status_cancel_attention_label)));
    // The follow is stored from the signed-in account, 10001, to the page's user, 10004.
    JsonObject follows = last("communityFollows");
    assertEquals(10001, follows.get("UserId").getAsInt());
    assertEquals(10004, follows.get("AttentionId").getAsInt());
    // A second tap unfollows, and the button label returns to the follow label.
    follow.performClick();
    await(() -> follow.getText().toString().equals(page.getString(R.string.status_attention_label)));
    page.findViewById(R.id.chat_btn).performClick();
    Intent chat = shadowOf(page).getNextStartedActivity();
    // Compared by class name, since the chat activity is only known here by its name.
    assertEquals("com.belvatro.wain.LEGA.chat.ChatMainActivity", chat.getComponent().getClassName());
    assertEquals(10004, chat.getIntExtra("user_id", 0));
  }

  @Test
  public void friendListsOfTheSideMenuFollowAndUnfollow() throws Exception {
    MainActivity main = AppHost.signIn("lina", "lina123");
    main.findViewById(R.id.rel_my_fans).performClick(); // her fans
    FriendListActivity fans = open(main, FriendListActivity.class);
    await(() -> fans.friends.size() == 3);
    assertEquals("密宝", fans.friends.get(1).UserName);
    // Status 0 means she does not follow this fan back; choosing the first popup entry sets it to
    // 1.
    assertEquals(0, fans.friends.get(1).FriendStatusCode);
    clickRow(fans, 1);
    clickItem((ListView) popup().findViewById(R.id.base_lv), 0); // 关注
    await(() -> fans.friends.get(1).FriendStatusCode == 1);

    main.findViewById(R.id.rel_my_focus).performClick(); // whom she follows, 密宝 now too
    FriendListActivity focus = open(main, FriendListActivity.class);
    // The three seeded follows plus the one just added make four.
    await(() -> focus.friends.size() == 4);
    clickRow(focus, 1); // 图验
    // The second popup entry unfollows the user in row 1, setting the status back to 0.
    clickItem((ListView) popup().findViewById(R.id.base_lv), 1); // 取消关注
    await(() -> focus.friends.get(1).FriendStatusCode == 0);
    // Each stored follow is compared as exact JSON text, so the check relies on Gson writing
    // UserId before AttentionId.
    for (JsonElement follow : backend.list("communityFollows")) {
      assertTrue(!follow.toString().equals("{\"UserId\":10001,\"AttentionId\":10003}"));
    }
  }

  @Test
  public void findFriendsPagesToTheEndAndSearchesByName() throws Exception {
    MainActivity main = AppHost.signIn("zhou", "zhou123");
    // Signed in as a different account, whose recommended list runs to thirteen users.
    main.findViewById(R.id.tab_square_rb).performClick();
    // discover's 找好友: the recommended, then by name
    ListView tabs = (ListView) discover(main).findViewById(R.id.web_tab_list_lv);
    // Five tabs are loaded; index 3 opens the friend finder.
    await(() -> tabs.getCount() == 5);
    clickItem(tabs, 3);
    FriendListActivity find = open(main, FriendListActivity.class);
    await(() -> find.friends.size() == 10);
    // The first page gives ten; the second adds three, for thirteen.
    scrollToEnd(find.listView); // more: the app asks the search (of all names) for its second page
    await(() -> find.friends.size() == 13);
    assertEquals("沃玛勇士", find.friends.get(12).UserName);
    scrollToEnd(find.listView); // the last page
    // One more scroll finds no further page and shows the end-of-list toast.
    assertEquals(find.getString(R.string.to_bottom), ShadowToast.getTextOfLatestToast().toString());

    EditText search = (EditText) find.findViewById(R.id.search_edit);
    search.setText("沃玛");
    // The search action on the editor triggers the app's name search, which narrows the list to a
    // single match.
    search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    await(() -> find.friends.size() == 1);
    assertEquals("沃玛勇士", find.friends.get(0).UserName);
  }

  // --- helpers ---

  /** The square tab's first page, as a person opens it from the main screen's bottom bar. */
  private static DynamicMainFragment openFeed(MainActivity main) {
    // Clicking the bottom-bar tab and idling the looper lets the fragment transaction commit
    // before the fragments are scanned.
    main.findViewById(R.id.tab_square_rb).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The feed is a child of SquareFragment, so top-level fragments are checked and only a
    // SquareFragment's children are searched; any other fragment contributes an empty list.
    for (Fragment square : main.getSupportFragmentManager().getFragments()) {
      for (Fragment page : square instanceof SquareFragment ? square.getChildFragmentManager().getFragments()
          : new ArrayList<Fragment>()) {
        if (page instanceof DynamicMainFragment) {
          return (DynamicMainFragment) page;
        }
      }
    }
    // Reached only if no SquareFragment holds a DynamicMainFragment.
    throw new AssertionError("no feed");
  }

  /** Opens the post at this place of the feed, as a person clicks its row. */
  private static DynamicDetailActivity openPost(MainActivity main, int index) throws Exception {
    // Opening the feed again on an already built main activity lets the test pick a row only after
    // the first page of ten has arrived.
    DynamicMainFragment feed = openFeed(main);
    await(() -> feed.adapter.getCount() == 10);
    item(feed.listView.getRefreshableView(), index).performClick();
    // The row click starts DynamicDetailActivity, and open returns that activity for the test.
    return open(main, DynamicDetailActivity.class);
  }

  /** The square tab's discover page, as a person opens it from the page tabs. */
  private static View discover(MainActivity main) {
    shadowOf(Looper.getMainLooper()).idle();
    for (Fragment square : main.getSupportFragmentManager().getFragments()) {
      if (square instanceof SquareFragment) {
        ((android.support.v4.view.ViewPager) square.getView().findViewById(R.id.square_view_vp)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment page : square.getChildFragmentManager().getFragments()) {
          if (page instanceof DiscoverMainFragment2) {
            return page.getView();
          }
        }
      }
    }
    throw new AssertionError("no discover page");
  }

  private static String title(Activity activity) {
    return ((TextView) activity.findViewById(R.id.base_custom_actionbar_title_tv)).getText().toString();
  }

  /**
   * Idles after the click so the popup the row opens exists before popup() looks for it.
   */
  private static void clickRow(FriendListActivity list, int index) {
    item(list.listView.getRefreshableView(), index).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** A person picks a 48 x 36 picture from the gallery for the post. */
  private static void pickPicture(DynamicSendActivity send) throws Exception {
    // The gallery click starts an activity for a result, and its intent is taken so the picked
    // file can be returned against it.
    send.findViewById(R.id.from_gallery_iv).performClick();
    Intent pick = shadowOf(send).getNextStartedActivityForResult().intent;
    File picture = new File(send.getCacheDir(), "shot.jpg");
    try (FileOutputStream out = new FileOutputStream(picture)) {
      // A blank 48 by 36 bitmap compressed at JPEG quality 90 is enough to be uploaded and decoded
      // again.
      Bitmap.createBitmap(48, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    // RESULT_OK with a file Uri mimics a gallery pick; each call adds one picture to the post.
    shadowOf(send).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
  }

  /** Whether every request the app sent has been answered and handed to its screen. */
  private static boolean settled() {
    int[] pending = new int[1];
    // The filter counts every request it is shown and never matches, since an incremented count is
    // never below zero, so the count tells how many requests the queue still holds without
    // cancelling any.
    RequestQueueManager.getRequestQueue().cancelAll(request -> ++pending[0] < 0);
    return pending[0] == 0;
  }

  /** Types into the comment popup that shows and sends it. */
  private static void submitPopup(String words) {
    // The popup is reached through the static field on CommentDialogs, so this works only after a
    // comment or reply button has opened it.
    View popup = CommentDialogs.popupWindow.getContentView();
    ((TextView) popup.findViewById(R.id.reply_content_et)).append(words);
    popup.findViewById(R.id.reply_ok).performClick();
  }

  private JsonObject last(String list) {
    JsonArray items = backend.list(list);
    // Gson's JsonArray throws on an empty list, so callers use this only once a record has been
    // written.
    return items.get(items.size() - 1).getAsJsonObject();
  }

  private static View popup() {
    // The most recent popup window the app showed, which for the title menus and row menus is the
    // one just opened.
    return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
  }

  private static void clickItem(ListView list, int index) {
    // Header views come before the data rows, so the index is shifted past them.
    int position = index + list.getHeaderViewsCount();
    // The row is built fresh from the adapter and passed to performItemClick with its position and
    // id, which runs the list's item click listener; the idle then lets posted work finish.
    list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static View item(ListView list, int index) {
    int position = index + list.getHeaderViewsCount();
    // A null convertView makes the adapter inflate and bind a new row, independent of what is on
    // screen.
    return list.getAdapter().getView(position, null, list);
  }

  private static String text(ListView list, int index, int id) {
    return ((TextView) item(list, index).findViewById(id)).getText().toString();
  }

  private static ListView popupList() {
    // The title-bar menu's popup content is itself a ListView, so the cast holds only for that
    // kind of popup.
    return (ListView) popup();
  }
}
