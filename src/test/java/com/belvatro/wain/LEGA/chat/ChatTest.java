/*
 * Tests chat end to end through the screens a person uses: the room list on the square tab's chat
 * page, one-to-one and group chat screens, the members screen and the friend picker. Assertions
 * also read the backend's chatRooms and chatMessages lists and each account's store through
 * ChatDataTask and the db_chat_<id>.db files. The main field holds the main screen's controller:
 * chatWith and openRow pause and stop it before another screen opens, and back restarts and
 * resumes it. open pops and builds the next started screen, and result hands a finished screen's
 * result to the screen under it.
 */
package com.belvatro.wain.LEGA.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.belvatro.wain.LEGA.MainActivity;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.chat.dao.ChatDataTask;
import com.belvatro.wain.LEGA.chat.model.ChatRoom;
import com.belvatro.wain.LEGA.chat.model.ResultObject;
import com.belvatro.wain.LEGA.dynamic.PersonalDynamicActivity;
import com.belvatro.wain.LEGA.fragment.SquareFragment;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quararex.dna.utils.LoginUtils;
import com.quararex.http.RequestQueueManager;

import host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
  private Backend backend;
  /**
   * Null until signedIn or a test builds the main screen; every helper that touches it must run
   * after that.
   */
  private ActivityController<MainActivity> main;

  @Before
  public void startBackend() throws Exception {
    backend = AppHost.startBackend("stubs/seed.json");
  }

  /** A new process for the next test: the chat's poll stopped, its listener and per-user stores forgotten. */
  @After
  public void stop() throws Exception {
    AppHost.stopBackend(backend);
  }

  @Test
  public void roomsWithNoChatYetAllStayInTheSortedList() {
    // TreeSet keeps rooms in ChatRoom's compareTo order and drops any room that compares equal to
    // one already in it, so two rooms with a null LastChatDate and one with a date must still make
    // three entries.
    TreeSet<ChatRoom> rooms = new TreeSet<ChatRoom>();
    for (String id : new String[] {"1", "2", "3"}) {
      ChatRoom room = new ChatRoom();
      room.RoomId = id;
      room.LastChatDate = "3".equals(id) ? "2026-12-01 10:00:00" : null;
      rooms.add(room);
    }
    assertEquals(3, rooms.size());
  }

  @Test
  public void theRoomListShowsTheStoredRoomsOpensOneAndDeletesOneOnLongPress() throws Exception {
    // Signs in, opens the chat page, then chats with user 10001 from that user's page.
    signedIn("zhou");
    ChatRoomFragment page = chatPage();
    ActivityController<ChatMainActivity> chat = chatWith(10001);
    send(chat.get(), "你好");
    back(chat);
    // texts joins each visible TextView with '|', so the row reads name|last message|time|; the
    // sender's own message shows no fourth field.
    await(() -> page.adapter.getCount() == 1 && row(page.listView, 0).equals("莉娜|你好|刚刚|"));
    // A pull refreshes the list from the backend, and the same single row must survive it.
    pull(page.listView);
    await(() -> !page.listView.isRefreshing());
    assertEquals("莉娜|你好|刚刚|", row(page.listView, 0));

    ActivityController<ChatMainActivity> again = openRow(page, 0);
    // Reopening the room loads the one stored message into messages, shown on the outgoing side.
    await(() -> again.get().messages.size() == 1);
    assertEquals("你好|", texts(item(again.get().chatList, 0).findViewById(R.id.outgoing_ll)));
    back(again);
    ListView list = page.listView.getRefreshableView();
    // The long-click listener is called directly; 1 is a ListView position that counts header
    // views, unlike the positions tap takes.
    list.getOnItemLongClickListener().onItemLongClick(list, null, 1, list.getItemIdAtPosition(1));
    // Item 0 of the dialog's list deletes the room from the adapter and from the account's store.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    await(() -> page.adapter.getCount() == 0);
    // A new ChatDataTask over the main screen reads the store directly to confirm the deletion
    // reached it.
    assertTrue(new ChatDataTask(main.get()).getRoomList().isEmpty());
  }

  @Test
  public void signedOutAPullOnTheRoomListShowsTheNetworkNotice() throws Exception {
    // Without a sign-in, the refresh fails and shows the network toast, and the list stays empty.
    main = Robolectric.buildActivity(MainActivity.class).setup();
    ChatRoomFragment page = chatPage();
    pull(page.listView);
    await(() -> !page.listView.isRefreshing());
    assertEquals("网络不给力，请稍后重试", ShadowToast.getTextOfLatestToast());
    assertEquals(0, page.adapter.getCount());
  }

  @Test
  public void aRoomSendsATextAndAPictureAndRefusesAnEmptyText() throws Exception {
    signedIn("zhou");
    ChatMainActivity chat = chatWith(10001).get();
    assertEquals("莉娜", chat.titleView.getText().toString());
    // Text made only of spaces leaves the send button disabled.
    chat.messageInput.setText("   ");
    assertFalse(chat.sendTextButton.isEnabled());
    send(chat, "你好");
    assertEquals("你好|", texts(item(chat.chatList, 0).findViewById(R.id.outgoing_ll)));

    File picture = new File(chat.getCacheDir(), "picture.jpg");
    // A real 40×30 JPEG is written to the cache dir so the app has a file to read and upload after
    // the pick.
    ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", picture);
    chat.findViewById(R.id.photo_send_btn).performClick();
    // The photo button opens a popup list, found by its view name; entry 1 starts the ACTION_PICK
    // request.
    tap((ListView) AppHost.awaitView(chat, "popup_content_ll").findViewById(R.id.base_lv), 1);
    Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_PICK, pick.getAction());
    // The pick result is given back with the file's URI as data, as a gallery would return it.
    shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    await(() -> chat.messages.size() == 2);
    View row = item(chat.chatList, 1);
    assertEquals(View.VISIBLE, row.findViewById(R.id.outgoing_ll).getVisibility());
    assertEquals(View.VISIBLE, row.findViewById(R.id.outgoing_pic_iv).getVisibility());
    // Index 1 of the backend's chatMessages is the picture, after the text at 0; its type code is
    // 1, and its JsonContent holds the uploaded file's URL under PIC.
    JsonObject sent = backend.list("chatMessages").get(1).getAsJsonObject();
    assertEquals(1, sent.get("ChatMessageTypeCode").getAsInt());
    assertTrue(sent.get("JsonContent").getAsString().contains("\"PIC\":\"" + backend.url() + "/Community/Files/u"));
  }

  @Test
  public void olderMessagesComePageByPageUntilThereAreNoMore() throws Exception {
    signedIn("zhou");
    ActivityController<ChatMainActivity> first = chatWith(10001);
    // Eleven messages, one more than the ten that a page loads.
    for (int i = 1; i <= 11; i++) {
      send(first.get(), "消息" + i);
    }
    back(first);
    ChatMainActivity chat = chatWith(10001).get();
    // Reopening loads only the newest ten, so the top row is the second message.
    await(() -> chat.messages.size() == 10);
    assertEquals("刚刚|消息2|", row(chat.chatList, 0));
    // Each pull at the top loads older messages: first the one still missing, then nothing, which
    // sets noMoreData.
    pullAtTop(chat.chatList);
    await(() -> chat.messages.size() == 11);
    assertEquals("刚刚|消息1|", row(chat.chatList, 0));
    pullAtTop(chat.chatList);
    await(() -> chat.noMoreData && !chat.chatList.isRefreshing());
    // Once noMoreData is set, a pull only shows the no-more-records toast.
    pullAtTop(chat.chatList);
    await(() -> "没有更多记录了".equals(ShadowToast.getTextOfLatestToast()));
  }

  @Test
  public void friendsArePickedIntoAGroupThatIsRenamedJoinedAndDissolved() throws Exception {
    signedIn("lina");
    JoinFriendActivity join = pickFriends().get();
    assertEquals("图验|暮光|电信一区-雷霆之城|", row(join.listView, 0));
    assertEquals("官方小编|", row(join.listView, 1));
    // A refresh keeps the same two friends; scrolling then loads until allLoaded is set, and one
    // scroll more only shows the end toast.
    pull(join.listView);
    await(() -> !join.listView.isRefreshing() && join.friends.size() == 2);
    scrollToEnd(join.listView);
    await(() -> join.allLoaded);
    scrollToEnd(join.listView);
    assertEquals("已经到底了", ShadowToast.getTextOfLatestToast());
    // Confirming the pick opens the group room, titled with the three members' names, and finishes
    // the one-to-one chat and its members screen under it.
    ActivityController<ChatMainActivity> group = chooseAndOpen(join);
    assertEquals("图验、莉娜、周游", group.get().titleView.getText().toString());
    assertTrue(oneToOne.get().isFinishing() && members.get().isFinishing());
    // room(1) is the backend's first group room, and it has the three members.
    assertEquals(3, room(1).getAsJsonArray("Members").size());

    ActivityController<RoomMembersActivity> info = membersOf(group.get());
    // members holds one cell more than there are people, the add cell at the end, so three people
    // give 4 and the title shows 3.
    await(() -> info.get().members.size() == 4);
    assertEquals("聊天信息(3)", info.get().titleView.getText().toString());
    info.get().findViewById(R.id.chat_name_rl).performClick();
    AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
    ((EditText) shadowOf(rename).getView()).setText("副本小队");
    rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // The members screen sets a result after the rename; result passes it to the group chat, whose
    // title then follows.
    await(() -> shadowOf(info.get()).getResultIntent() != null);
    assertEquals("副本小队", ((TextView) info.get().findViewById(R.id.chat_name_tv)).getText().toString());
    result(group.get(), info.get());
    assertEquals("副本小队", group.get().titleView.getText().toString());

    ((GridView) info.get().findViewById(R.id.grid_view)).performItemClick(null, 3, 3);
    ActivityController<JoinFriendActivity> more = open(info.get(), JoinFriendActivity.class);
    // Only one friend is left to pick, because the other is already a member.
    await(() -> more.get().friends.size() == 1);
    tap(more.get().listView.getRefreshableView(), 0);
    more.get().rightTitle.performClick();
    await(() -> more.get().isFinishing());
    // The picker's result goes to the members screen, which then holds four people plus the add
    // cell, and the backend room keeps the new name with four members.
    result(info.get(), more.get());
    await(() -> info.get().members.size() == 5);
    assertEquals("副本小队", room(1).get("RoomName").getAsString());
    assertEquals(4, room(1).getAsJsonArray("Members").size());

    // Leaving and confirming finishes the members screen, and its result finishes the group chat
    // too.
    info.get().findViewById(R.id.exit_mulit_chat_tv).performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    await(() -> info.get().isFinishing());
    result(group.get(), info.get());
    assertTrue(group.get().isFinishing());
    // Afterward the backend and the account's store keep only the one-to-one room.
    assertEquals(1, backend.list("chatRooms").size());
    assertEquals(1, new ChatDataTask(main.get()).getRoomList().size());
  }

  @Test
  public void aMessageReachesTheOtherMemberOnItsNextPoll() throws Exception {
    signedIn("zhou");
    ChatRoomFragment page = chatPage();
    ActivityController<ChatMainActivity> chat = chatWith(10001);
    // The signed-in account sends to 10001, then the test switches to the receiving account on the
    // same main screen.
    send(chat.get(), "你好");
    back(chat);
    switchTo("lina");
    // The first account's store file stays on disk after the switch.
    assertTrue(main.get().getDatabasePath("db_chat_10002.db").exists());
    // On the receiving side the row carries a fourth field, the unread count 1, and the left badge
    // shows.
    await(() -> page.adapter.getCount() == 1 && row(page.listView, 0).equals("周游|你好|刚刚|1|"));
    assertEquals(View.VISIBLE, main.get().findViewById(R.id.bubble_num_left).getVisibility());

    ActivityController<ChatMainActivity> linas = openRow(page, 0);
    // nextPoll moves the main looper 30 s on every check, so poll cycles keep running until the
    // message arrives.
    await(() -> nextPoll() && linas.get().messages.size() == 1);
    assertEquals("你好|", texts(item(linas.get().chatList, 0).findViewById(R.id.ingoing_ll)));
    back(linas);
    // Once the message has been read, the unread field leaves the row and the badge hides.
    await(() -> row(page.listView, 0).equals("周游|你好|刚刚|"));
    assertEquals(View.GONE, main.get().findViewById(R.id.bubble_num_left).getVisibility());
  }

  @Test
  public void aMemberOfADissolvedRoomIsToldSoWhenItSends() throws Exception {
    signedIn("lina");
    // The group is created and sent to, so it exists for all three members.
    ActivityController<ChatMainActivity> group = chooseAndOpen(pickFriends().get());
    send(group.get(), "大家好");
    back(group);
    switchTo("zhou");
    ChatRoomFragment page = chatPage();
    await(() -> page.adapter.getCount() == 1);
    switchTo("lina");
    // Back on the creator, the list holds the one-to-one room and the group, with the group at row
    // 0.
    await(() -> page.adapter.getCount() == 2 && row(page.listView, 0).startsWith("图验、莉娜、周游|大家好|"));
    ActivityController<ChatMainActivity> again = openRow(page, 0);
    ActivityController<RoomMembersActivity> info = membersOf(again.get());
    // The creator leaves the group, which dissolves it.
    info.get().findViewById(R.id.exit_mulit_chat_tv).performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    await(() -> info.get().isFinishing());
    result(again.get(), info.get());
    back(again);
    switchTo("zhou");
    // The other member still lists one room, the dissolved group, opened here at row 0.
    await(() -> page.adapter.getCount() == 1);
    ChatMainActivity zhous = openRow(page, 0).get();
    zhous.messageInput.setText("在吗");
    // Sends directly instead of through send, which would wait for messages to grow and time out.
    zhous.sendTextButton.performClick();
    await(() -> "该聊天已解散或你已不在其中".equals(ShadowToast.getTextOfLatestToast()));
    // The backend refuses the message with the dissolved-room toast, and chatMessages still holds
    // only the first group message.
    assertEquals(1, backend.list("chatMessages").size());
  }

  @Test
  public void moduleCountsAreKeptInTheUsersStore() throws Exception {
    signedIn("lina");
    // INIT_MODULES sets up the module rows and returns no data.
    assertEquals(null, task(ChatDataTask.INIT_MODULES, main.get()));
    HashMap<String, Integer> counts = new HashMap<String, Integer>();
    counts.put("1004", 3);
    // Adding 3 to module 1004 shows as 3 on module 1000, and TOP_MODULE_ID maps 1004 to 1000.
    task(ChatDataTask.UPDATE_MODULE_COUNT, counts, ChatDataTask.ModuleCountOp.ADD);
    assertEquals("[{1000=3}]", task(ChatDataTask.MODULES_BY_IDS, Arrays.asList("1000")).toString());
    assertEquals("[1000]", task(ChatDataTask.TOP_MODULE_ID, "1004").toString());
    counts.put("1004", 5);
    // Subtracting 5 from 1004's 3 leaves it at 0, not -2.
    task(ChatDataTask.UPDATE_MODULE_COUNT, counts, ChatDataTask.ModuleCountOp.SUB);
    assertEquals("[{1004=0}]", task(ChatDataTask.MODULES_BY_IDS, Arrays.asList("1004")).toString());
    // The store lives in db_chat_10001.db, named after the signed-in user's id.
    assertTrue(main.get().getDatabasePath("db_chat_10001.db").exists());
  }

  // --- the app's screens, as a person reaches them ---

  /** The main screen, with the account signed in from its sign-in entry. */
  private MainActivity signedIn(String account) throws Exception {
    // Builds the main screen into the main field, then signs in with the password account + "123".
    main = Robolectric.buildActivity(MainActivity.class).setup();
    AppHost.signIn(main.get(), account, account + "123");
    return main.get();
  }

  /** Signs the user out as the app does, then the account in. */
  private void switchTo(String account) throws Exception {
    // Logs out with no callback, and waits until LoginUtils reports signed out before signing in
    // again.
    LoginUtils.ptLogout(main.get(), (LoginUtils.LoginCallback) null);
    await(() -> !LoginUtils.isLogin(main.get()));
    AppHost.signIn(main.get(), account, account + "123");
  }

  /** The chat page of the main screen's square tab. */
  private ChatRoomFragment chatPage() throws Exception {
    // Selects the square tab, clicks the indicator's child whose text is the chat label, then
    // returns the ChatRoomFragment among the square fragment's child fragments.
    main.get().findViewById(R.id.tab_square_rb).performClick();
    for (Fragment square : main.get().getSupportFragmentManager().getFragments()) {
      if (square instanceof SquareFragment) {
        click(square.getView().findViewById(R.id.square_indicator), "聊天");
        for (Fragment page : square.getChildFragmentManager().getFragments()) {
          if (page instanceof ChatRoomFragment) {
            return (ChatRoomFragment) page;
          }
        }
      }
    }
    throw new AssertionError("no chat page");
  }

  /** The one-to-one chat with userId, opened from that user's page (its chat button) over the main screen. */
  private ActivityController<ChatMainActivity> chatWith(int userId) throws Exception {
    // Pauses and stops the main screen as if the user's page covered it; back restarts it later.
    main.pause().stop();
    PersonalDynamicActivity person = Robolectric.buildActivity(PersonalDynamicActivity.class,
        new Intent(main.get(), PersonalDynamicActivity.class).putExtra("user_id", userId)).setup().get();
    // The chat button only gets its listener once the user's page has loaded, so the click waits
    // for it.
    await(() -> person.findViewById(R.id.chat_btn).hasOnClickListeners());
    person.findViewById(R.id.chat_btn).performClick();
    return ready(open(person, ChatMainActivity.class));
  }

  /** The room of the chat page's row, opened by a tap. */
  private ActivityController<ChatMainActivity> openRow(ChatRoomFragment page, int position) throws Exception {
    tap(page.listView.getRefreshableView(), position);
    // Unlike chatWith, the tap comes first and main is paused afterward; open then builds the
    // screen the tap started.
    main.pause().stop();
    return ready(open(main.get(), ChatMainActivity.class));
  }

  /** A chat screen that has its room and members (its members button shows). */
  private static ActivityController<ChatMainActivity> ready(ActivityController<ChatMainActivity> chat)
      throws Exception {
    // isIdle together with the members button's listener means the room and its members have
    // loaded.
    await(() -> chat.get().isIdle && chat.get().findViewById(R.id.base_custom_actionbar_right_iv).hasOnClickListeners());
    return chat;
  }

  private static ActivityController<RoomMembersActivity> membersOf(ChatMainActivity chat) throws Exception {
    chat.findViewById(R.id.base_custom_actionbar_right_iv).performClick();
    return open(chat, RoomMembersActivity.class);
  }

  /**
   * Set by pickFriends and used by chooseAndOpen and later assertions; null in tests that do not
   * call pickFriends.
   */
  private ActivityController<ChatMainActivity> oneToOne;
  private ActivityController<RoomMembersActivity> members;

  /** Lina's friend picker, from her chat with zhou: its members screen's add button. */
  private ActivityController<JoinFriendActivity> pickFriends() throws Exception {
    // Kept in fields so chooseAndOpen can pass results back down through these screens.
    oneToOne = chatWith(10002);
    members = membersOf(oneToOne.get());
    await(() -> members.get().members.size() == 3);
    // Two people and the add cell make three members, so index 2 is the add cell, which opens the
    // picker.
    assertEquals("莉娜|周游|", texts(members.get().findViewById(R.id.grid_view)));
    ((GridView) members.get().findViewById(R.id.grid_view)).performItemClick(null, 2, 2);
    ActivityController<JoinFriendActivity> join = open(members.get(), JoinFriendActivity.class);
    await(() -> join.get().friends.size() == 2);
    return join;
  }

  /** Picks the first friend and confirms: the new group room opens, the screens under it close. */
  private ActivityController<ChatMainActivity> chooseAndOpen(JoinFriendActivity join) throws Exception {
    tap(join.listView.getRefreshableView(), 0);
    join.rightTitle.performClick();
    ActivityController<ChatMainActivity> group = ready(open(join, ChatMainActivity.class));
    // Results go down in order, from the picker to the members screen and then to the one-to-one
    // chat, which is how both of those finish.
    result(members.get(), join);
    result(oneToOne.get(), members.get());
    return group;
  }

  /** Back from the screen to the main screen, once the screen has settled (no request to the stand-in for 300 ms). */
  private void back(ActivityController<? extends Activity> screen) throws Exception {
    // Reads Volley's private mCurrentRequests set by reflection, to see which requests are still
    // in flight.
    Field requests = RequestQueue.class.getDeclaredField("mCurrentRequests");
    requests.setAccessible(true);
    Set<?> pending = (Set<?>) requests.get(RequestQueueManager.getRequestQueue());
    long[] quiet = { System.currentTimeMillis() };
    // Each check moves quiet forward to now while any request to the backend is pending, and the
    // wait ends once 300 ms pass with none; the set is iterated under its own lock, which
    // RequestQueue also takes when it adds or removes requests.
    await(() -> {
      synchronized (pending) {
        for (Object request : pending) {
          quiet[0] = ((Request<?>) request).getUrl().startsWith(backend.url()) ? System.currentTimeMillis() : quiet[0];
        }
      }
      return System.currentTimeMillis() - quiet[0] > 300;
    });
    // Mirrors a real back: the screen pauses, main restarts and resumes, and only then does the
    // screen stop and get destroyed.
    screen.pause();
    main.restart().resume();
    screen.stop().destroy();
  }

  // --- helpers ---

  /** Lets the app run (its main looper, its requests and store tasks) until the condition holds. */
  static void await(Callable<Boolean> condition) throws Exception {
    // Unlike NewsTabTest.await, a timeout fails the test, and the latest toast goes into the
    // message to help tell why.
    if (!AppHost.idleUntil(condition, 5000)) {
      throw new AssertionError("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
    }
  }

  /** The time till the chat's next poll passes (it polls again 30 s after an idle answer). */
  private static boolean nextPoll() {
    // Each call moves the main looper's clock 30 s and runs what is due, then returns true so
    // await also evaluates the condition after it.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
    return true;
  }

  /** The screen the activity started, built. */
  private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) throws Exception {
    Intent[] next = new Intent[1];
    // Waits for and pops the next started intent, checks its target class, then builds and sets up
    // that activity.
    await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
    assertEquals(type.getName(), next[0].getComponent().getClassName());
    return Robolectric.buildActivity(type, next[0]).setup();
  }

  /** The screen's result, given back to the one that started it for a result. */
  private static void result(Activity to, Activity from) {
    // Passes the intent the finishing screen was started with, its result code and its result
    // data.
    shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
  }

  private Object task(int type, Object... params) throws Exception {
    ResultObject[] result = new ResultObject[1];
    // Runs a ChatDataTask of the given type with params; the callback stores its ResultObject, and
    // the wait ends once it is set, returning getData().
    new ChatDataTask(main.get(), type, done -> result[0] = done).execute(params);
    await(() -> result[0] != null);
    return result[0].getData();
  }

  private static void send(ChatMainActivity chat, String text) throws Exception {
    int before = chat.messages.size();
    chat.messageInput.setText(text);
    chat.sendTextButton.performClick();
    // Waits only for messages to grow, so a send the app refuses times out here.
    await(() -> chat.messages.size() > before);
  }

  private static boolean click(View view, String text) {
    // Depth-first search for the first TextView with exactly that text; clicking it returns true,
    // which stops the search.
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
      return view.performClick();
    }
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      if (click(((ViewGroup) view).getChildAt(i), text)) {
        return true;
      }
    }
    return false;
  }

  /** A tap on the list's row at position (of the app's adapter, after the list's headers). */
  private static void tap(ListView list, int position) {
    // position counts the app's rows; adding the header count gives the ListView position used for
    // the click and the id.
    int at = position + list.getHeaderViewsCount();
    list.performItemClick(list.getAdapter().getView(at, null, list), at, list.getItemIdAtPosition(at));
  }

  /** A person's pull down on the list. */
  private static void pull(PullToRefreshListView list) {
    // Drags down from y 10 to y 400 on the pull-to-refresh widget itself.
    drag(list, 10, 400);
  }

  /** Scrolled to its top first, as a person does before pulling a list that shows its end. */
  private static void pullAtTop(PullToRefreshListView list) throws Exception {
    // Brings the first row into view, because a pull-down refresh starts from the list's top.
    list.getRefreshableView().setSelection(0);
    shadowOf(Looper.getMainLooper()).idle();
    pull(list);
  }

  /** A person's swipe up from the list's last row. */
  private static void scrollToEnd(PullToRefreshListView list) {
    ListView view = list.getRefreshableView();
    // Child index of the last visible data row: the last visible position minus the first, minus
    // the footer count, so with positions 0–7 visible and one footer this gives child 6.
    View last = view.getChildAt(view.getLastVisiblePosition() - view.getFirstVisiblePosition()
        - view.getFooterViewsCount());
    // Drags from the row's middle to 200 px above its top, an upward swipe.
    drag(view, (last.getTop() + last.getBottom()) / 2, last.getTop() - 200);
  }

  private static void drag(View view, int fromY, int toY) {
    long now = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
    // Twenty MOVE events 10 ms apart step evenly from fromY to toY with integer math, so 10 to 400
    // gives 10 + 390 * 1 / 20 = 29 at step 1; all events keep x at 100.
    for (int step = 1; step <= 20; step++) {
      view.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, 100,
          fromY + (toY - fromY) * step / 20, 0));
    }
    // UP comes at 1000 ms and at toY, ending the gesture.
    view.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 100, toY, 0));
  }

  /** The texts a person sees in the view. */
  private static String texts(View view) {
    // A hidden view adds nothing, and neither do any of its children.
    if (view.getVisibility() != View.VISIBLE) {
      return "";
    }
    // A visible TextView adds its text and '|', and its children follow in order, so a name above
    // a message gives name|message|.
    StringBuilder texts = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      texts.append(texts(((ViewGroup) view).getChildAt(i)));
    }
    return texts.toString();
  }

  /** The list's row at position (of the app's adapter), as the list draws it. */
  private static View item(PullToRefreshListView list, int position) {
    ListView view = list.getRefreshableView();
    // Adapter position is position plus the header count, and the view is built anew rather than
    // taken from the screen.
    return view.getAdapter().getView(position + view.getHeaderViewsCount(), null, view);
  }

  private static String row(PullToRefreshListView list, int position) {
    return texts(item(list, position));
  }

  /** The stand-in's room of that type (0 one-to-one, 1 group). */
  private JsonObject room(int type) {
    // Returns the first room in the backend's chatRooms with that RoomTypeCode, or null if none
    // has it.
    for (int i = 0; i < backend.list("chatRooms").size(); i++) {
      JsonObject room = backend.list("chatRooms").get(i).getAsJsonObject();
      if (room.get("RoomTypeCode").getAsInt() == type) {
        return room;
      }
    }
    return null;
  }
}
