/*
 * Drives the app's encyclopedia screens under Robolectric against a local stub backend seeded from
 * a JSON file. Each test opens the main screen, switches to its second tab and clicks one entry,
 * then builds whatever activity the recorded intent names and walks on from there. The helpers all
 * work through the main looper: waitFor polls a condition while idling it, clickRow and pull feed
 * clicks and touch gestures into list views, and rowText renders a single adapter row. The backend
 * is started before and stopped after every test. tearDown also finishes the static controller
 * that openFromGuideTab stored in main, so each test goes through that helper.
 */
package com.belvatro.wain.LEGA.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import backend.Backend;

import com.belvatro.wain.LEGA.BaseWebViewActivity;
import com.belvatro.wain.LEGA.BookGuideActivity;
import com.belvatro.wain.LEGA.MagicMainActivity;
import com.belvatro.wain.LEGA.MainActivity;
import com.belvatro.wain.LEGA.NewbileActivityForWeb;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.WeaponsDetailsActivity;
import com.belvatro.wain.LEGA.model.WeaponsDetailsGridViewModel;
import com.belvatro.wain.LEGA.model.WeaponsModel;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class GameEncyclopediaTest {

  /**
   * A fresh stub server per test; tests read its base URL and swap or restore single routes on it.
   */
  private Backend backend;
  /**
   * Static so that tearDown can reach the controller openFromGuideTab created, whatever test built
   * it.
   */
  private static ActivityController<MainActivity> main;

  @Before
  public void setUp() throws Exception {
    // Seeds every route from the same JSON file, so the counts and texts asserted below come from
    // that seed.
    backend = host.AppHost.startBackend("stubs/seed.json");
  }

  @After
  public void tearDown() {
    // the main screen's tab fragments are kept in statics: let them go as a closing app does
    main.pause().stop().destroy();
    host.AppHost.stopBackend(backend);
  }

  /**
   * A lambda target for waitFor, evaluated again after each looper idle.
   */
  interface Condition {
    boolean holds();
  }

  static void waitFor(Condition condition) throws InterruptedException {
    // Polls every 20 ms for at most 5 s, idling the main looper each round so callbacks posted by
    // background responses get to run; on timeout it returns without failing, so each caller
    // asserts the outcome afterwards.
    for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end && !condition.holds(); Thread.sleep(20)) {
      shadowOf(Looper.getMainLooper()).idle();
    }
    // One last idle runs anything posted after the condition turned true, or after the time ran
    // out, before the caller's asserts.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The main screen's second tab, and the entry of it with the given id clicked: the screen it opens. */
  static <T extends Activity> T openFromGuideTab(int entry, Class<T> cls) {
    // setup runs create, start and resume; the controller is kept so that tearDown can pause, stop
    // and destroy it.
    main = Robolectric.buildActivity(MainActivity.class).setup();
    main.get().findViewById(R.id.tab_book_rb).performClick();
    // Idling lets the tab switch commit its fragment, so the entry view looked up next exists.
    shadowOf(Looper.getMainLooper()).idle();
    main.get().findViewById(entry).performClick();
    // getNextStartedActivity consumes the recorded intent, so each click's intent can be read only
    // once.
    Intent next = shadowOf(main.get()).getNextStartedActivity();
    assertEquals(cls.getName(), next.getComponent().getClassName());
    // The target is built from the very intent that was sent, so its extras reach the new screen.
    return Robolectric.buildActivity(cls, next).setup().get();
  }

  /** Clicks the row of a list at the adapter position (pull-to-refresh lists count their header row). */
  static Intent clickRow(Activity activity, ListView list, int position) {
    // Idling first lets the list lay out its rows, because getChildAt only sees laid-out children.
    shadowOf(Looper.getMainLooper()).idle();
    // Children are indexed from the first visible row, so the adapter position is shifted:
    // position 2 with row 0 at the top gives child 2.
    View row = list.getChildAt(position - list.getFirstVisiblePosition());
    list.performItemClick(row, position, list.getAdapter().getItemId(position));
    return shadowOf(activity).getNextStartedActivity();
  }

  static String rowText(ListView list, int position, int textId) {
    // A null convertView makes the adapter build a new row, so text can be read for rows that are
    // not laid out; the position counts the header row of a wrapped adapter.
    return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
  }

  /** A person's pull on a pull-to-refresh view at the top (down) or the end (up) of its list. */
  static void pull(PullToRefreshBase<?> view, boolean down) {
    // Idling first gives the view its laid-out size; with width and height at zero the gesture
    // would not move.
    shadowOf(Looper.getMainLooper()).idle();
    float x = view.getWidth() / 2f;
    float y = view.getHeight() / 2f;
    // The drag covers the view's full height, downward for a pull at the top and upward for one at
    // the end: with a height of 800 it runs from y 400 to 1200, or to -400.
    float d = down ? view.getHeight() : -view.getHeight();
    long t = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
    // Twenty moves 10 ms apart take the finger to the full distance in equal steps of d/20 before
    // the release at 300 ms.
    for (int i = 1; i <= 20; i++) {
      view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + d * i / 20, 0));
    }
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + d, 0));
  }

  @Test
  public void guideListsEntriesAndOpensTheirPages() throws Exception {
    BookGuideActivity guide = openFromGuideTab(R.id.guide, BookGuideActivity.class);
    ListView left = ((PullToRefreshListView) guide.findViewById(R.id.list_left)).getRefreshableView();
    ListView right = ((PullToRefreshListView) guide.findViewById(R.id.list_right)).getRefreshableView();
    // Two rows are counted even with no data (the "+ 2" in the asserts below), so more than two
    // means the entries have arrived.
    waitFor(() -> left.getAdapter().getCount() > 2);

    // the entries on the left, the first one's pages on the right
    assertEquals(3 + 2, left.getAdapter().getCount());
    // Position 0 is the header row, so the first entry sits at 1 and the third at 3.
    assertEquals("新手入门", rowText(left, 1, R.id.txt_1));
    assertEquals("游戏特色", rowText(left, 3, R.id.txt_1));
    assertEquals(2 + 2, right.getAdapter().getCount());
    assertEquals("职业介绍", rowText(right, 1, R.id.txt_1));

    Intent web = clickRow(guide, right, 1);
    assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
    // The page URL is the backend's base URL plus the entry's path and a target=app query.
    assertEquals(backend.url() + "/baike/career.html?target=app", web.getStringExtra("web_url"));
    assertEquals("职业介绍", web.getStringExtra("web_name"));
    // Building the web activity only checks that it starts with these extras.
    Robolectric.buildActivity(BaseWebViewActivity.class, web).setup();

    // The second page row opens a news screen instead, naming its item by the newsId extra.
    Intent newbie = clickRow(guide, right, 2);
    assertEquals(NewbileActivityForWeb.class.getName(), newbie.getComponent().getClassName());
    assertEquals("4", newbie.getStringExtra("newsId"));
    NewbileActivityForWeb page = Robolectric.buildActivity(NewbileActivityForWeb.class, newbie).setup().get();
    assertEquals("七日登录奖励", page.titleView.getText().toString());
    // the page is the news item of that id
    ShadowWebView content = shadowOf((WebView) page.findViewById(R.id.news_detail_content_wv));
    // The content arrives through a later request, so the test waits for the WebView's first load.
    waitFor(() -> content.getLastLoadDataWithBaseURL() != null);
    assertTrue(content.getLastLoadDataWithBaseURL().data.contains("永恒之城新玩家连续登录七天领好礼"));

    // another entry on the left shows its pages; the game features entry opens its own screen
    clickRow(guide, left, 2);
    assertEquals(1 + 2, right.getAdapter().getCount());
    assertEquals("快速升级", rowText(right, 1, R.id.txt_1));
    // The third left row starts its own activity instead of filling the right list.
    Intent feature = clickRow(guide, left, 3);
    assertEquals(GameFeatureActivity.class.getName(), feature.getComponent().getClassName());
    GameFeatureActivity features = Robolectric.buildActivity(GameFeatureActivity.class, feature).setup().get();
    assertEquals(5, features.pager.getAdapter().getCount());
  }

  @Test
  public void guideTellsWhenTheServerCannotBeReached() throws Exception {
    // Stopping the server before the screen opens makes the very first request fail.
    backend.stop();
    BookGuideActivity guide = openFromGuideTab(R.id.system_method, BookGuideActivity.class);
    // the loading dialog goes when the request has failed
    waitFor(() -> !guide.loadingDialog.isShowing());
    assertFalse(guide.loadingDialog.isShowing());
    assertEquals("网络未连接", ShadowToast.getTextOfLatestToast());
    ListView left = ((PullToRefreshListView) guide.findViewById(R.id.list_left)).getRefreshableView();
    // Unwrapping the header adapter counts only data rows, which stay at zero after the failure.
    assertEquals(0, ((HeaderViewListAdapter) left.getAdapter()).getWrappedAdapter().getCount());
  }

  @Test
  public void aFailedEquipmentPageIsToldAndCanBePulledAgain() throws Exception {
    MagicMainActivity magic = openFromGuideTab(R.id.weapon_cloth, MagicMainActivity.class);
    // Page 0 of the pager is the weapons list.
    WeaponsFragment weapons = tab(magic, 0);
    waitFor(() -> weapons.adapter.getCount() > 0);
    // The original route is kept so that it can be put back after the failure.
    Backend.Route equipment = backend.routeOf("/api/Baike/GetEquipListByType");
    backend.route("/api/Baike/GetEquipListByType", null); // the server fails
    // Row 19 is the last of the first page of 20, which puts the grid at its end, where an upward
    // pull loads the next page.
    weapons.gridView.getRefreshableView().setSelection(19);
    pull(weapons.gridView, false);
    waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
    assertEquals("服务异常", ShadowToast.getTextOfLatestToast());
    // The refresh state is cleared after the failed request, so a second pull can start.
    assertFalse(weapons.gridView.isRefreshing());
    backend.route("/api/Baike/GetEquipListByType", equipment);
    pull(weapons.gridView, false);
    waitFor(() -> weapons.adapter.getCount() > 20);
    // The second page adds the 21st and last weapon to the first 20.
    assertEquals(21, weapons.adapter.getCount());
  }

  @Test
  public void equipmentTabsListTheirTypesAndAnItemOpensItsParts() throws Exception {
    MagicMainActivity magic = openFromGuideTab(R.id.weapon_cloth, MagicMainActivity.class);
    WeaponsFragment weapons = tab(magic, 0);
    waitFor(() -> weapons.adapter.getCount() > 0);
    // the first page of the 21 weapons (20 a page); pulling up at the end loads the rest
    assertEquals(20, weapons.adapter.getCount());
    // The first item of the first page, read from the adapter model.
    assertEquals("木剑", ((WeaponsModel.Data) weapons.adapter.getItem(0)).EquipName);
    GridView grid = weapons.gridView.getRefreshableView();
    grid.setSelection(19);
    pull(weapons.gridView, false);
    waitFor(() -> weapons.adapter.getCount() > 20);
    assertEquals(21, weapons.adapter.getCount());
    assertEquals("玄天", ((WeaponsModel.Data) weapons.adapter.getItem(20)).EquipName);

    // the jewellery tab: necklaces, and its ring button; the armour tab opened from the indicator
    WeaponsFragment jewellery = tab(magic, 1);
    waitFor(() -> jewellery.adapter.getCount() > 0);
    assertEquals("记忆项链", ((WeaponsModel.Data) jewellery.adapter.getItem(0)).EquipName);
    // The second button switches the jewellery list to another type, which holds one item.
    jewellery.getView().findViewById(R.id.btn_2).performClick();
    waitFor(() -> jewellery.adapter.getCount() > 0);
    assertEquals(1, jewellery.adapter.getCount());
    assertEquals("魔血戒指", ((WeaponsModel.Data) jewellery.adapter.getItem(0)).EquipName);
    // The indicator's first child holds the tab views; the child at index 2 is the third tab.
    ViewGroup tabs = (ViewGroup) ((ViewGroup) magic.findViewById(R.id.indicator)).getChildAt(0);
    assertEquals("防具篇", ((TextView) tabs.getChildAt(2)).getText().toString());
    tabs.getChildAt(2).performClick();
    // Idling lets the pager switch pages and create the third fragment before it is looked up by
    // tag.
    shadowOf(Looper.getMainLooper()).idle();
    WeaponsFragment armour = tab(magic, 2);
    waitFor(() -> armour.adapter.getCount() > 0);
    assertEquals("天魔神甲", ((WeaponsModel.Data) armour.adapter.getItem(0)).EquipName);

    // The grid is still the weapons grid, now holding 21 items; position 17 is clicked with the
    // same number as its id.
    grid.performItemClick(grid.getChildAt(17 - grid.getFirstVisiblePosition()), 17, 17);
    Intent details = shadowOf(magic).getNextStartedActivity();
    WeaponsDetailsActivity detail = Robolectric.buildActivity(WeaponsDetailsActivity.class, details).setup()
        .windowFocusChanged(true).get();
    assertEquals("屠龙", ((Button) detail.findViewById(R.id.btn_name)).getText().toString());
    assertEquals(View.VISIBLE, detail.findViewById(R.id.img_vip).getVisibility());
    GridView parts = (GridView) detail.findViewById(R.id.gd_details);
    // The detail grid holds four entries; entry 1 is the attack range.
    assertEquals(4, parts.getAdapter().getCount());
    WeaponsDetailsGridViewModel attack = (WeaponsDetailsGridViewModel) parts.getAdapter().getItem(1);
    assertEquals(WeaponsDetailsActivity.PHY_ATK_LABEL, attack.name);
    assertEquals("17-36", attack.num);
  }

  @Test
  public void npcsAndBossesOpenTheirDetails() throws Exception {
    NPCMainActivity npcMain = openFromGuideTab(R.id.monster, NPCMainActivity.class);
    npcMain.findViewById(R.id.npc_iv).performClick();
    // The NPC image opens the NPC grid, built from the intent the click recorded.
    NPCActivity npcs = Robolectric.buildActivity(NPCActivity.class, shadowOf(npcMain).getNextStartedActivity()).setup().get();
    waitFor(() -> npcs.adapter.getCount() > 0);
    GridView grid = npcs.gridView.getRefreshableView();
    assertEquals(3, grid.getAdapter().getCount());
    assertEquals("比奇老兵", ((TextView) grid.getChildAt(0).findViewById(R.id.name_tv)).getText().toString());
    // Child 1 is the second NPC; its detail screen shows that NPC's name and description.
    grid.performItemClick(grid.getChildAt(1), 1, 1);
    NPCDetailActivity npc = Robolectric.buildActivity(NPCDetailActivity.class, shadowOf(npcs).getNextStartedActivity())
        .setup().get();
    assertEquals("武器店老板", ((TextView) npc.findViewById(R.id.name_tv)).getText().toString());
    assertEquals("出售和修理各类武器", ((TextView) npc.findViewById(R.id.describe_tv)).getText().toString());
    // Clicking the detail area finishes that screen.
    npc.findViewById(R.id.detail_rl).performClick();
    assertTrue(npc.isFinishing());

    npcMain.findViewById(R.id.boss_iv).performClick();
    BossListActivity bosses = Robolectric.buildActivity(BossListActivity.class, shadowOf(npcMain).getNextStartedActivity())
        .setup().get();
    ListView list = bosses.listView.getRefreshableView();
    waitFor(() -> bosses.adapter.getCount() > 0);
    assertEquals(2, bosses.adapter.getCount());
    // Position 2 is the second boss, because the header row takes position 0.
    assertEquals("祖玛寺庙第七层", rowText(list, 2, R.id.summary_tv));
    Intent page = clickRow(bosses, list, 2);
    assertEquals(BaseWebViewActivity.class.getName(), page.getComponent().getClassName());
    // The boss page URL is the backend's base URL plus the boss's own path.
    assertEquals(backend.url() + "/baike/boss/zuma.html", page.getStringExtra("web_url"));
    assertEquals("祖玛教主", page.getStringExtra("web_name"));
  }

  @Test
  public void monsterMapsListTheirMonstersAndAMonsterOpensItsDetails() throws Exception {
    NPCMainActivity npcMain = openFromGuideTab(R.id.monster, NPCMainActivity.class);
    npcMain.findViewById(R.id.monster_iv).performClick();
    MonsterMapActivity maps = Robolectric.buildActivity(MonsterMapActivity.class, shadowOf(npcMain).getNextStartedActivity())
        .setup().get();
    waitFor(() -> maps.adapter.getCount() > 0);
    GridView mapGrid = maps.gridView.getRefreshableView();
    assertEquals(4, mapGrid.getAdapter().getCount());
    // Child 1 is the second map, the one clicked next.
    assertEquals("沃玛森林", ((TextView) mapGrid.getChildAt(1).findViewById(R.id.name_tv)).getText().toString());
    mapGrid.performItemClick(mapGrid.getChildAt(1), 1, 1);

    MonsterActivity monsters = Robolectric.buildActivity(MonsterActivity.class, shadowOf(maps).getNextStartedActivity())
        .setup().get();
    // The monster screen takes its title from the map that was clicked.
    assertEquals("沃玛森林", monsters.titleView.getText().toString());
    waitFor(() -> monsters.adapter.getCount() > 0);
    GridView grid = monsters.gridView.getRefreshableView();
    assertEquals(2, grid.getAdapter().getCount());
    // the elite monster carries its mark
    assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.monster_type_elite).getVisibility());
    assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.monster_type_elite).getVisibility());
    grid.performItemClick(grid.getChildAt(1), 1, 1);
    MonsterDetailActivity monster = Robolectric.buildActivity(MonsterDetailActivity.class,
        shadowOf(monsters).getNextStartedActivity()).setup().get();
    assertEquals("沃玛教主", ((TextView) monster.findViewById(R.id.name_tv)).getText().toString());
    assertEquals("沃玛寺庙的主人，会掉落高级装备", ((TextView) monster.findViewById(R.id.describe_tv)).getText().toString());
    assertEquals(View.VISIBLE, monster.findViewById(R.id.monster_type_elite).getVisibility());
  }

  @Test
  public void mapWithoutMonstersShowsAnEmptyGrid() throws Exception {
    NPCMainActivity npcMain = openFromGuideTab(R.id.monster, NPCMainActivity.class);
    npcMain.findViewById(R.id.monster_iv).performClick();
    MonsterMapActivity maps = Robolectric.buildActivity(MonsterMapActivity.class, shadowOf(npcMain).getNextStartedActivity())
        .setup().get();
    waitFor(() -> maps.adapter.getCount() > 0);
    GridView mapGrid = maps.gridView.getRefreshableView();
    // The fourth map's monster list comes back empty.
    mapGrid.performItemClick(mapGrid.getChildAt(3), 3, 3);
    MonsterActivity monsters = Robolectric.buildActivity(MonsterActivity.class, shadowOf(maps).getNextStartedActivity())
        .setup().get();
    assertEquals("赤月峡谷", monsters.titleView.getText().toString());
    // the answer's page count (none) is the sign that it came
    waitFor(() -> monsters.maxPage == 0);
    assertEquals(0, monsters.maxPage);
    // Neither the grid's children nor the adapter hold anything once the empty answer is in.
    assertEquals(0, monsters.gridView.getRefreshableView().getChildCount());
    assertEquals(0, monsters.adapter.getCount());
  }

  /**
   * FragmentPagerAdapter tags each page fragment "android:switcher:" + pager id + ":" + position;
   * the lookup finds a page only once the pager has created it.
   */
  private static WeaponsFragment tab(MagicMainActivity magic, int position) {
    return (WeaponsFragment) magic.getSupportFragmentManager()
        .findFragmentByTag("android:switcher:" + R.id.view_vp + ":" + position);
  }
}
