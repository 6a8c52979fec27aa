/*
 * Checks the app's start-up path and its main screen: the application's set-up, the splash
 * choosing the guide or the main screen by the has_show_guide preference, the guide's pages, the
 * main screen's five tabs, push messages and push service, the back-press warning, the unread
 * badge and the side menu. Each test gets a fresh stub backend from stubs/seed.json. Started
 * activities and services are only recorded by Robolectric's shadows and may come after a delay,
 * so those tests wait with a time limit rather than assert at once.
 */
package com.belvatro.wain.LEGA;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import backend.Backend;

import com.belvatro.wain.LEGA.message.count.MessageCountUtils;
import com.belvatro.wain.LEGA.profile.SettingActivity;
import com.belvatro.wain.LEGA.service.SndPushService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.quararex.dna.prefs.PreferenceHelper;
import com.quararex.dna.utils.CrashHandler;
import com.quararex.http.RequestQueueManager;

import host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class StartAndMainTest {
  private Backend backend;

  @Before
  public void startBackend() throws Exception {
    backend = AppHost.startBackend("stubs/seed.json");
  }

  @After
  public void stopBackend() {
    AppHost.stopBackend(backend);
  }

  static void await(Callable<Boolean> condition, long millis) throws Exception {
    // The limit is in milliseconds; AppHost.idleUntil is given both the condition and the limit.
    AppHost.idleUntil(condition, millis);
  }

  private static Intent nextStarted(Activity activity, long millis) throws Exception {
    // A one-slot array lets the lambda keep the intent it found, since a lambda can only capture
    // effectively final locals.
    Intent[] next = new Intent[1];
    // getNextStartedActivity removes the intent it returns, so the intent that ended the wait is
    // kept from that same call.
    await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, millis);
    return next[0];
  }

  private static MainActivity main() {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Idling the main looper runs the messages the main screen posted during setup before the test
    // reads it.
    shadowOf(Looper.getMainLooper()).idle();
    return main;
  }

  @Test
  public void applicationStartSetsUpImageLoaderQueueAndCrashHandler() {
    // No screen is launched: these hold once Robolectric has created the application.
    assertTrue(ImageLoader.getInstance().isInited());
    assertNotNull(RequestQueueManager.getRequestQueue());
    assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
  }

  @Test
  public void splashOpensTheGuideOnTheFirstRun() throws Exception {
    SplashActivityBl splash = Robolectric.buildActivity(SplashActivityBl.class).setup().get();
    assertNotNull(splash.findViewById(R.id.logo));
    // With no has_show_guide flag, as on a first run, the splash opens the guide within 5 seconds
    // and finishes itself.
    assertEquals(GuideActivity.class.getName(), nextStarted(splash, 5000).getComponent().getClassName());
    assertTrue(splash.isFinishing());
  }

  @Test
  public void splashOpensTheMainScreenOnceTheGuideWasShown() throws Exception {
    // Setting the flag the guide would set makes the splash skip the guide.
    PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putBoolean3("has_show_guide", true);
    SplashActivityBl splash = Robolectric.buildActivity(SplashActivityBl.class).setup().get();
    assertEquals(MainActivity.class.getName(), nextStarted(splash, 5000).getComponent().getClassName());
  }

  @Test
  public void guidePagesThroughItsImagesAndItsButtonOpensTheMainScreen() throws Exception {
    GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
    // Four guide pages; the button is clicked on the last one, index 3.
    assertEquals(4, guide.viewPager.getAdapter().getCount());
    guide.viewPager.setCurrentItem(3);
    guide.findViewById(R.id.goto_main_btn).performClick();
    assertEquals(MainActivity.class.getName(), nextStarted(guide, 1000).getComponent().getClassName());
    // Leaving the guide stores has_show_guide, the flag the splash reads.
    assertTrue(PreferenceHelper.getInstance(guide).getBoolean("has_show_guide"));
  }

  @Test
  public void aTapOnTheGuidesLastPageOpensTheMainScreenAndTheGuideIsNotShownAgain() throws Exception {
    GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
    guide.viewPager.setCurrentItem(3);
    long t = SystemClock.uptimeMillis();
    // A tap is a down and an up at the same point 50 ms apart with no move between them, here on
    // the last page.
    guide.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
    guide.viewPager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
    assertEquals(MainActivity.class.getName(), nextStarted(guide, 1000).getComponent().getClassName());
    assertTrue(PreferenceHelper.getInstance(guide).getBoolean("has_show_guide"));
  }

  @Test
  public void mainScreenSwitchesItsFiveTabs() {
    MainActivity main = main();
    // The bottom radio buttons select pages by index: the square tab is 2 and the more tab 4.
    assertEquals(5, main.newsPager.getAdapter().getCount());
    assertEquals("资讯", main.titleText.getText().toString());
    main.findViewById(R.id.tab_square_rb).performClick();
    assertEquals(2, main.newsPager.getCurrentItem());
    assertEquals("广场", main.titleText.getText().toString());
    // The title bar's right button shows on the square tab and is gone on the more tab.
    assertEquals(View.VISIBLE, main.findViewById(R.id.right_btn).getVisibility());
    main.findViewById(R.id.tab_more_rb).performClick();
    assertEquals(4, main.newsPager.getCurrentItem());
    assertEquals(View.GONE, main.findViewById(R.id.right_btn).getVisibility());
  }

  @Test
  public void mainScreenLoadsThePushMessagesAndStartsThePushService() throws Exception {
    Backend.Route messages = backend.routeOf("/api/Message/GetSelfPushMessages");
    String[] client = new String[1];
    // The route is wrapped to capture the request's data header and then answers as before.
    backend.route("/api/Message/GetSelfPushMessages", call -> {
      client[0] = call.headers.get("data");
      return messages.answer(call);
    });
    MainActivity main = main();
    Intent[] service = new Intent[1];
    await(() -> (service[0] = shadowOf(main).getNextStartedService()) != null, 5000);
    assertEquals(SndPushService.class.getName(), service[0].getComponent().getClassName());
    // The fetched messages are kept in the session under pushString.
    assertTrue(main.sessionManager.getString("pushString").contains("每日登录"));
    // The header must contain OSVersion/ and the OS release followed by a space; the header itself
    // is the assert's message on failure.
    assertTrue(client[0], client[0].contains("OSVersion/" + Build.VERSION.RELEASE + " "));
  }

  @Test
  public void aFailedPushRequestStillStartsThePushService() throws Exception {
    // With the backend stopped the push request fails, yet the service still starts; pushString is
    // removed first so an earlier value cannot hide that nothing was stored.
    backend.stop();
    PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).remove3("pushString");
    MainActivity main = main();
    Intent[] service = new Intent[1];
    await(() -> (service[0] = shadowOf(main).getNextStartedService()) != null, 5000);
    assertNotNull(service[0]);
    assertNull(main.sessionManager.getString("pushString"));
  }

  @Test
  public void backOnceWarnsAndTheTimerForgetsThePress() throws Exception {
    MainActivity main = main();
    main.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    // exitPending is a static flag set by the first back press; the test waits up to 4 seconds for
    // the timer to clear it and the screen must not have finished.
    assertTrue(MainActivity.exitPending);
    await(() -> !MainActivity.exitPending, 4000);
    assertTrue(!MainActivity.exitPending && !main.isFinishing());
  }

  @Test
  public void unreadMessagesShowTheBadgeWhenTheirBroadcastComes() throws Exception {
    MainActivity main = main();
    HashMap<String, Integer> counts = new HashMap<String, Integer>();
    counts.put("reply", 2);
    // The counts are stored first; the badge is only expected after the status broadcast arrives.
    MessageCountUtils.addMessageCounts(main, counts);
    main.sendBroadcast(new Intent("com.quararex.dna.ACTION_MESSAGE_STATUS_CHANGED"));
    await(() -> main.bubbleNumLeft.getVisibility() == View.VISIBLE, 5000);
    assertEquals(View.VISIBLE, main.bubbleNumLeft.getVisibility());
  }

  @Test
  public void signedOutTheMenuButtonAsksToSignInAndTheMenuStaysClosed() throws Exception {
    MainActivity main = main();
    main.findViewById(R.id.left_btn).performClick();
    // Signed out, the menu button shows a dialog fragment tagged dialog_fragment holding the SDK's
    // sign-in form, while the sliding menu stays closed and the nick name empty.
    await(() -> main.getSupportFragmentManager().findFragmentByTag("dialog_fragment") != null, 2000);
    assertNotNull(ShadowDialog.getLatestDialog().findViewById(com.quararex.ptsdk.R.id.accountEditText));
    assertTrue(!main.getSlidingMenu().isMenuShowing());
    assertEquals("", ((TextView) main.findViewById(R.id.nick_name)).getText().toString());
  }

  @Test
  public void signedInTheSideMenuShowsTheUserAndTheirPoints() throws Exception {
    MainActivity main = AppHost.signIn("lina", "lina123");
    main.findViewById(R.id.left_btn).performClick();
    assertTrue(main.getSlidingMenu().isMenuShowing());
    assertEquals("莉娜", ((TextView) main.findViewById(R.id.nick_name)).getText().toString());
    // Points are asked for directly, and the score text is awaited until the answer has been
    // shown.
    main.menuFragment.loadUserPoints();
    TextView score = (TextView) main.findViewById(R.id.txt_score);
    await(() -> score.getText().toString().startsWith("玛法荣誉点"), 5000);
    // The text must be the label, a full-width colon and digits only.
    assertTrue(score.getText().toString().matches("玛法荣誉点：\\d+"));
  }

  @Test
  public void sideMenuEntriesOpenTheirScreens() throws Exception {
    MainActivity main = main();
    main.findViewById(R.id.rel_setting).performClick();
    assertEquals(SettingActivity.class.getName(), nextStarted(main, 1000).getComponent().getClassName());
  }
}
