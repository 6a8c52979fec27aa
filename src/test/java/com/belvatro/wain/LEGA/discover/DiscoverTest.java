/*
 * Covers the discover page of the main screen's square tab and the screens it leads to: character
 * binding, rankings, the character detail screens, drawing and buying activation codes, and the
 * nearby list with following. setUp starts a stub backend from stubs/seed.json and clears every
 * preference, so each test begins as a fresh install. Signed-in tests use AppHost.signIn and check
 * results both on screen and in backend lists such as characterBindings, activationCodes and
 * communityFollows. openDiscover reaches the page as a user would and openFromDiscover clicks one
 * of its five tabs. clickItem, itemView and text add the header count, so index 0 is always the
 * first data row. Device input is faked through Robolectric shadows: sensor events, a simulated
 * location, touch events and popup windows.
 */
package com.belvatro.wain.LEGA.discover;

import static host.AppHost.await;
import static host.AppHost.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.belvatro.wain.LEGA.BaseWebViewActivity;
import com.belvatro.wain.LEGA.MainActivity;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.FriendListActivity;
import com.belvatro.wain.LEGA.fragment.SquareFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quararex.dna.prefs.PreferenceHelper;
import com.quararex.dna.utils.ScreenUtils;

import host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DiscoverTest {
  private Backend backend;

  @Before
  public void setUp() throws Exception {
    backend = AppHost.startBackend("stubs/seed.json");
    // Clearing and committing the preferences drops any value an earlier test in the same process
    // stored, such as has_show_guide.
    PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).edit().clear().commit(); // a fresh install
  }

  @After
  public void tearDown() {
    AppHost.stopBackend(backend);
  }

  @Test
  public void discoverPageShowsTheBoundCharacterItsWebTabsAndEntries() throws Exception {
    MainActivity main = AppHost.signIn("lina", "lina123");
    View page = openDiscover(main).getView();
    TextView name = (TextView) page.findViewById(R.id.role_name_tv);
    // The bound character's name is awaited because it appears only after the backend has
    // answered.
    await(() -> name.getText().toString().equals("绑定角色: 烈焰战神"));
    assertEquals("电信一区 雷霆之城", ((TextView) page.findViewById(R.id.part_area_tv)).getText().toString());
    View jobBackground = page.findViewById(R.id.job_bg_iv);
    // The job background's width is set to the screen width after the data arrives, so it is
    // awaited rather than read at once.
    await(() -> jobBackground.getLayoutParams().width == ScreenUtils.getScreenWidth(main));
    ListView tabs = (ListView) page.findViewById(R.id.web_tab_list_lv);
    // Five tabs come from the backend; the local tabs layout stays hidden.
    await(() -> tabs.getCount() == 5);
    assertEquals(View.GONE, page.findViewById(R.id.local_tabs_ll).getVisibility());
    assertEquals("附近的人", text(tabs, 2, R.id.web_tab_label_tv));
    Class<?>[] entries = {RankingListActivity.class, ShakeActivity.class, NearbyActivity.class, FriendListActivity.class};
    // Each click's intent is read and removed from the shadow, so the next pass sees only the next
    // click's.
    for (int i = 0; i < entries.length; i++) {
      clickItem(tabs, i);
      assertEquals(entries[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
    // The fifth tab opens the web view with the forum URL on the backend and its name as extras.
    clickItem(tabs, 4);
    Activity web = open(main, BaseWebViewActivity.class);
    assertEquals(backend.url() + "/bbs/", web.getIntent().getStringExtra("web_url"));
    assertEquals("官方论坛", web.getIntent().getStringExtra("web_name"));
  }

  @Test
  public void signedOutTheDiscoverPageAsksToSignIn() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    View page = openDiscover(main).getView();
    assertEquals(View.VISIBLE, page.findViewById(R.id.no_login_rl).getVisibility());
    assertEquals(View.GONE, page.findViewById(R.id.has_login_rl).getVisibility());
    page.findViewById(R.id.login_action_iv).performClick();
    // typeSignIn fills the sign-in form the click opened; the same page view then shows the
    // signed-in layout without being reopened.
    AppHost.typeSignIn(main, "lina", "lina123");
    TextView name = (TextView) page.findViewById(R.id.role_name_tv);
    await(() -> name.getText().toString().equals("绑定角色: 烈焰战神"));
    assertEquals(View.VISIBLE, page.findViewById(R.id.has_login_rl).getVisibility());
  }

  @Test
  public void bindACharacterOfTheAccount() throws Exception {
    MainActivity main = AppHost.signIn("zhou", "zhou123");
    View page = openDiscover(main).getView();
    // This account has no bound character, which hides the partition and area line.
    await(() -> page.findViewById(R.id.part_area_tv).getVisibility() == View.GONE); // no bound character
    page.findViewById(R.id.bind_tip_iv).performClick();
    // The bind screen is started for a result, which is handed back to the main screen later.
    ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
    CharacterBindActivity bind = Robolectric.buildActivity(CharacterBindActivity.class, request.intent).setup().get();
    ListView roles = bind.listView.getRefreshableView();
    await(() -> bind.characters.size() == 1);
    assertEquals("苍穹", text(roles, 0, R.id.role_tv));
    bind.worldSpinner.setSelection(1); // 暗影峡谷: none there
    await(() -> bind.characters.isEmpty());
    bind.partitionSpinner.setSelection(1); // 网通一区 风暴要塞
    await(() -> bind.characters.size() == 1);
    assertEquals("霜语", text(roles, 0, R.id.role_tv));
    // Choosing the row and then the action bar's right text confirms the binding; the screen
    // finishes once the backend has stored it.
    clickItem(roles, 0);
    bind.findViewById(R.id.base_custom_actionbar_right_tv).performClick();
    await(bind::isFinishing);
    // boundBy returns the CharacterId of user 10002's binding as a string, here 1005.
    assertEquals("1005", boundBy(10002));

    // Passing the bind screen's result code and intent back to the main screen updates the page's
    // name, checked at once with no wait.
    shadowOf(main).receiveResult(request.intent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
    assertEquals("绑定角色: 霜语", ((TextView) page.findViewById(R.id.role_name_tv)).getText().toString());
  }

  @Test
  public void rankingsPageThroughCategoriesAndOpenACharacter() throws Exception {
    RankingListActivity ranking = (RankingListActivity) openFromDiscover(AppHost.signIn("lina", "lina123"), 0,
        RankingListActivity.class);
    TextView title = (TextView) ranking.findViewById(R.id.base_custom_actionbar_title_tv);
    ListView list = (ListView) ranking.findViewById(R.id.ranking_lv);
    TextView myPlace = (TextView) ranking.findViewById(R.id.my_place_tv);
    // The ladder ranking comes first: both the five entries and the character's place 1 must hold
    // at the same time.
    await(() -> list.getAdapter().getCount() == 5 && myPlace.getText().toString().equals("您的角色烈焰战神排名第1名"));
    assertEquals("天梯排行", title.getText().toString());
    // Position 1, the second entry, holds the value 2100.
    assertEquals("2100", text(list, 1, R.id.ranking_value_tv));

    title.performClick();
    // Clicking the title opens the category popup; its first entry switches to the online ranking,
    // with seven entries and place 2.
    clickItem(popupList(), 0); // 在线排行
    await(() -> list.getAdapter().getCount() == 7 && myPlace.getText().toString().equals("您的角色烈焰战神排名第2名"));
    assertEquals("在线排行", title.getText().toString());
    assertEquals("苍穹", text(list, 0, R.id.ranking_content1_tv));
    clickItem(list, 0);
    // Clicking the first row opens that character's detail screen.
    CharacterDetailActivity3 detail = (CharacterDetailActivity3) open(ranking, CharacterDetailActivity3.class);
    TextView character = (TextView) detail.contentView3.findViewById(R.id.character_tv);
    await(() -> character.getText().toString().equals("苍穹"));
    assertEquals("电信一区 雷霆之城", ((TextView) detail.contentView3.findViewById(R.id.part_world_tv)).getText().toString());
    // Both places are joined with a space to check them in one assert: ladder place 2 and online
    // place 1.
    assertEquals("2 1", ((TextView) detail.contentView3.findViewById(R.id.ladder_place_tv)).getText() + " " // as listed
        + ((TextView) detail.contentView3.findViewById(R.id.online_time_place_tv)).getText());

    title.performClick();
    clickItem(popupList(), 1); // 财富排行: nobody has gold yet
    TextView empty = (TextView) ranking.findViewById(R.id.empty_tv);
    await(() -> myPlace.getText().toString().equals("您的角色暂未上榜")
        && empty.getText().toString().equals(ranking.getString(R.string.global_list_empty_label)));
    // With nobody ranked the adapter still reports one item, while the empty label and the
    // not-ranked text show.
    assertEquals(1, list.getAdapter().getCount());
  }

  @Test
  public void characterPagesShowTheCharacterTheirIntentNames() throws Exception {
    MainActivity main = AppHost.signIn("lina", "lina123");
    View page = openDiscover(main).getView();
    await(() -> ((TextView) page.findViewById(R.id.role_name_tv)).getText().toString().endsWith("烈焰战神"));
    page.findViewById(R.id.has_login_rl).performClick();
    CharacterDetailActivity3 detail3 = (CharacterDetailActivity3) open(main, CharacterDetailActivity3.class);
    // The first page of CharacterDetailActivity3 shows the character's name in level_tv.
    assertEquals("烈焰战神", ((TextView) detail3.contentView1.findViewById(R.id.level_tv)).getText().toString());
    detail3.contentView1.findViewById(R.id.sliding_iv).performClick(); // to the details page, which counts up
    TextView ladder = (TextView) detail3.contentView3.findViewById(R.id.ladder_score_tv);
    // Idling 1100 ms lets the count-up end at the final ladder score 2450.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    assertEquals("2450", ladder.getText().toString());

    // The same character is opened here by partition, world and character ids instead of an
    // object.
    Intent byIds = new Intent(main, CharacterDetailActivity.class).putExtra("partition_id", 1).putExtra("world_id", 11)
        .putExtra("character_id", 1001L);
    CharacterDetailActivity detail = Robolectric.buildActivity(CharacterDetailActivity.class, byIds).setup().get();
    await(() -> detail.actionBarTitle.getText().toString().equals("烈焰战神"));
    detail.baseInfoHolder.slidingIcon.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The sliding icon moves this screen to page 1.
    assertEquals(1, detail.currentPage);

    // The character object from the previous screen is passed whole as an extra.
    Intent named = new Intent(main, CharacterDetailActivity2.class).putExtra("character", detail3.character);
    CharacterDetailActivity2 detail2 = Robolectric.buildActivity(CharacterDetailActivity2.class, named).setup().get();
    assertEquals("烈焰战神", detail2.actionBarTitle.getText().toString());
    View drawer = detail2.findViewById(R.id.drawer_layout);
    int width = drawer.getWidth();
    // An edge swipe: down 2 pixels in from the right edge, moves to 60 pixels in and then to a
    // third of the width, and up there; all events share time 0 and y 100.
    for (int[] touch : new int[][] {{MotionEvent.ACTION_DOWN, width - 2}, {MotionEvent.ACTION_MOVE, width - 60},
        {MotionEvent.ACTION_MOVE, width / 3}, {MotionEvent.ACTION_UP, width / 3}}) {
      drawer.dispatchTouchEvent(MotionEvent.obtain(0, 0, touch[0], touch[1], 100, 0));
    }
    // Drawing the parent into a bitmap-backed canvas every 20 ms step gives the drawer frames in
    // which to settle, 400 ms in all.
    Canvas canvas = new Canvas(Bitmap.createBitmap(width, drawer.getHeight(), Bitmap.Config.ARGB_8888));
    for (int frame = 0; frame < 20; frame++) { // the frames in which the drawer settles open
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
      ((View) drawer.getParent()).draw(canvas);
    }
    // The screen logs this message under the tag drawer once the drawer is fully open; logged
    // looks for that exact text in ShadowLog.
    assertTrue(logged("drawer", "抽屉被完全打开了！"));

    // The same intent is aimed at the fourth variant.
    named.setClass(main, CharacterDetailActivity4.class);
    CharacterDetailActivity4 detail4 = Robolectric.buildActivity(CharacterDetailActivity4.class, named).setup().get();
    assertEquals("烈焰战神", detail4.actionBarTitle.getText().toString());
    // A lone ACTION_UP ends a touch on the scroll view, which then snaps.
    detail4.scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
    // 200 ms lets the snap finish before the background colour is read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    assertEquals(main.getResources().getColor(R.color.role_alpha_color), // stopped near the bottom: snapped there
        ((ColorDrawable) detail4.pagerContainer.getBackground()).getColor());
  }

  @Test
  public void shakingDrawsAnActivationCodeOnce() throws Exception {
    MainActivity main = AppHost.signIn("lina", "lina123");
    SensorManager sensors = (SensorManager) main.getSystemService(Context.SENSOR_SERVICE);
    Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    // The accelerometer is added to the shadow sensor manager before the shake page opens and asks
    // for it.
    shadowOf(sensors).addSensor(accelerometer);
    ShakeActivity shake = (ShakeActivity) openFromDiscover(main, 1, ShakeActivity.class);
    TextView hint = (TextView) shake.findViewById(R.id.shake_hint);
    await(() -> hint.getText().toString().equals("摇一摇手机，抽取封测激活码"));
    shake(sensors, accelerometer);
    await(() -> hint.getText().toString().equals("恭喜您抽中激活码：LEGA-7K2M-Q9XD"));
    // The first shake assigns the first activationCodes record to user 10001.
    assertEquals(10001, backend.list("activationCodes").get(0).getAsJsonObject().get("UserId").getAsInt());
    shake(sensors, accelerometer); // a second draw is refused
    await(() -> hint.getText().toString().equals("您已经领取过激活码：LEGA-7K2M-Q9XD"));
    // The second record has no UserId, so the refused draw handed out no second code.
    assertFalse(backend.list("activationCodes").get(1).getAsJsonObject().has("UserId"));
  }

  @Test
  public void signedOutTheShakePageAsksToSignInAndInTheBackgroundItsSensorRests() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get(); // the app's start
    // A shake page built on its own still needs an accelerometer in the sensor manager.
    shadowOf((SensorManager) main.getSystemService(Context.SENSOR_SERVICE))
        .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
    // The controller is kept so the activity can be paused and resumed later.
    ActivityController<ShakeActivity> controller = Robolectric.buildActivity(ShakeActivity.class).setup();
    ShakeActivity shake = controller.get();
    assertEquals(View.VISIBLE, shake.findViewById(R.id.no_login_rl).getVisibility());
    assertEquals(View.GONE, shake.findViewById(R.id.has_login_rl).getVisibility());
    shake.findViewById(R.id.login_action_iv).performClick();
    AppHost.typeSignIn(shake, "lina", "lina123");
    TextView hint = (TextView) shake.findViewById(R.id.shake_hint);
    await(() -> hint.getText().toString().equals("摇一摇手机，抽取封测激活码"));
    assertEquals(View.VISIBLE, shake.findViewById(R.id.has_login_rl).getVisibility());

    ShakeFragment page = (ShakeFragment) shake.getSupportFragmentManager().getFragments().get(0);
    SensorManager sensors = (SensorManager) shake.getSystemService(Context.SENSOR_SERVICE);
    controller.pause();
    // The shake listener is unregistered on pause and registered again on resume.
    assertFalse(shadowOf(sensors).hasListener(page.shakeSensor));
    controller.resume();
    assertTrue(shadowOf(sensors).hasListener(page.shakeSensor));
  }

  @Test
  public void pointsBuyAnActivationCodeOnlyWhenThereAreEnough() throws Exception {
    // The test keeps a reference to the same object it adds to the backend's signs list, so it can
    // read and change the score the backend holds.
    JsonObject points = new JsonObject(); // lina's points, as the daily sign-in keeps them
    points.addProperty("UserId", 10001);
    points.addProperty("CurrentScore", 40);
    backend.list("signs").add(points);
    MainActivity main = AppHost.signIn("lina", "lina123");
    ShakeActivity shake = (ShakeActivity) openFromDiscover(main, 1, ShakeActivity.class);
    TextView hint = (TextView) shake.findViewById(R.id.shake_hint);
    await(() -> hint.getText().toString().equals("摇一摇手机，抽取封测激活码"));
    TextView buy = (TextView) shake.findViewById(R.id.purchase_action_btn);
    assertEquals("100积分兑换激活码", buy.getText().toString());
    buy.performClick();
    AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("确定花费100积分兑换一个激活码吗？", shadowOf(alert).getMessage().toString());
    alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // With 40 of the 100 points needed the purchase is refused: the score stays 40 and no code is
    // assigned.
    await(() -> hint.getText().toString().equals("积分不足，兑换需要100积分，您现有40积分"));
    assertEquals(40, points.get("CurrentScore").getAsInt());
    assertFalse(backend.list("activationCodes").get(0).getAsJsonObject().has("UserId"));

    // Raising the score in place to 140 lets the second try succeed, leaving 140 minus 100, which
    // is 40.
    points.addProperty("CurrentScore", 140);
    buy.performClick();
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    await(() -> hint.getText().toString().equals("兑换成功，您的激活码：LEGA-7K2M-Q9XD"));
    assertEquals(40, points.get("CurrentScore").getAsInt());
    assertEquals(10001, backend.list("activationCodes").get(0).getAsJsonObject().get("UserId").getAsInt());
  }

  @Test
  public void nearbyListsUsersNearTheDeviceAndFollowsAndUnfollowsThem() throws Exception {
    MainActivity main = AppHost.signIn("lina", "lina123");
    Location here = new Location(LocationManager.NETWORK_PROVIDER);
    here.setLatitude(31.2304);
    here.setLongitude(121.4737);
    // The device position is simulated before the page opens.
    shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    NearbyActivity nearby = (NearbyActivity) openFromDiscover(main, 2, NearbyActivity.class);
    ListView list = ((PullToRefreshListView) nearby.findViewById(R.id.base_lv)).getRefreshableView();
    await(() -> nearby.friends.size() == 2); // the third one is in Beijing
    assertEquals("图验", text(list, 0, R.id.nickname_tv));
    assertEquals("暮光", text(list, 0, R.id.role_tv));
    // Distances under a kilometre show in metres and larger ones in kilometres with one decimal:
    // 556米 and 3.0公里.
    assertEquals("556米", text(list, 0, R.id.distance_tv));
    assertEquals("3.0公里", text(list, 1, R.id.distance_tv));

    itemView(list, 1).performClick(); // 密宝, not followed yet
    // Each row click opens a popup of actions; for a row not yet followed the first action
    // follows.
    clickItem(popupList(), 0); // 关注TA
    await(() -> nearby.friends.get(1).FriendStatusCode == 1);
    assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
    itemView(list, 0).performClick(); // 图验, followed
    clickItem(popupList(), 1); // 取消关注
    await(() -> nearby.friends.get(0).FriendStatusCode == 0);
    // follows checks the backend's pairs: the new follow is 10004, the row at index 1, and the one
    // taken back is 10003, the row at index 0.
    assertTrue(follows(10001, 10004));
    assertFalse(follows(10001, 10003));
  }

  // --- helpers ---

  /** The square tab's discover page, as a person opens it from the main screen's bottom bar and the page tabs. */
  private static DiscoverMainFragment2 openDiscover(MainActivity main) throws Exception {
    // Each click is followed by idling the main looper, so the tab and its fragments exist before
    // the next step.
    main.findViewById(R.id.tab_square_rb).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The square indicator's tab is found by its label text, as it is not looked up by id.
    withText(main.findViewById(R.id.square_indicator), "发现").performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The discover page is a child fragment of SquareFragment, so each top-level SquareFragment's
    // child fragments are searched.
    for (Fragment square : main.getSupportFragmentManager().getFragments()) {
      for (Fragment page : square instanceof SquareFragment ? square.getChildFragmentManager().getFragments()
          : java.util.Collections.<Fragment>emptyList()) {
        if (page instanceof DiscoverMainFragment2) {
          return (DiscoverMainFragment2) page;
        }
      }
    }
    // Failing here names the missing page instead of a null pointer later on.
    throw new AssertionError("no discover page");
  }

  /** Opens one of the discover page's web tabs (a local entry) and the activity it starts. */
  private static Activity openFromDiscover(MainActivity main, int tab, Class<? extends Activity> expected)
      throws Exception {
    ListView tabs = (ListView) openDiscover(main).getView().findViewById(R.id.web_tab_list_lv);
    // All five tabs must have loaded before a tab is clicked by index.
    await(() -> tabs.getCount() == 5);
    clickItem(tabs, tab);
    return open(main, expected);
  }

  private static void shake(SensorManager sensors, Sensor accelerometer) throws Exception {
    // Two readings 150 ms apart: at rest with gravity on z, then a large jump on every axis; the
    // sleep puts real time between the two events.
    for (float[] values : new float[][] {{0, 0, 9.8f}, {100, 100, 100}}) {
      Thread.sleep(150);
      shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, values).build());
    }
    // Idling 1100 ms lets the shake animation finish.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the shake animation
  }

  private String boundBy(int user) {
    // Returns the CharacterId of the first binding for the user, or null when none exists.
    for (JsonElement binding : backend.list("characterBindings")) {
      if (binding.getAsJsonObject().get("UserId").getAsInt() == user) {
        return binding.getAsJsonObject().get("CharacterId").getAsString();
      }
    }
    return null;
  }

  private static boolean logged(String tag, String message) {
    // Matches only a log whose message equals the given text exactly.
    return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
  }

  /**
   * Depth-first search: the view itself first, then each child in order; the first TextView whose
   * text equals the given text is returned, and null when none matches.
   */
  private static View withText(View view, String text) {
    if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
      return view;
    }
    // For a view that is not a ViewGroup the loop condition fails at once.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      View found = withText(((ViewGroup) view).getChildAt(i), text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  private static void clickItem(ListView list, int index) {
    // The position given to performItemClick counts header views; the index does not.
    int position = index + list.getHeaderViewsCount();
    list.performItemClick(itemView(list, index), position, list.getItemIdAtPosition(position));
    // Idling runs whatever the click posted, such as starting a screen or showing a popup.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static View itemView(ListView list, int index) {
    // A new row view is built for the index instead of reading a laid-out child.
    return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
  }

  private static String text(ListView list, int index, int id) {
    return ((TextView) itemView(list, index).findViewById(id)).getText().toString();
  }

  /** The list of the popup shown last (the category list, or the PopupHelper's choices). */
  private static ListView popupList() {
    View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    // The content is either the ListView itself or a layout holding one with id base_lv.
    return (ListView) (content instanceof ListView ? content : content.findViewById(R.id.base_lv));
  }

  private boolean follows(int user, int other) {
    // True when any record links the user to the other user through AttentionId.
    for (JsonElement follow : backend.list("communityFollows")) {
      if (follow.getAsJsonObject().get("UserId").getAsInt() == user
          && follow.getAsJsonObject().get("AttentionId").getAsInt() == other) {
        return true;
      }
    }
    return false;
  }
}
