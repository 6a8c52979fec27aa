/*
 * Tests the account-and-password sign-in reached from the main screen's left button, against a
 * local backend started for each test. submit() builds MainActivity, waits for the sign-in page,
 * fills both fields and sends. await waits through AppHost.idleUntil with a limit of 5000. The
 * tests cover what sign-in stores and broadcasts, a wrong password's message, a refusal shown
 * once, an empty password refused before any request, no network, and sign-out from the settings
 * clearing the user and reopening the main screen.
 */
package com.quararex.dna.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.Backend;

import com.belvatro.wain.LEGA.MainActivity;
import com.belvatro.wain.LEGA.profile.SettingActivity;
import com.quararex.dna.R;
import com.quararex.dna.model.User;
import com.quararex.dna.net.CookieHelper;
import com.quararex.dna.prefs.PreferenceHelper;
import com.quararex.mcommon.util.SharedPreferencesUtil;

import host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

/** Sign-in with account and password through LoginUtils as the main screen calls it, its error paths, sign-out. */
@RunWith(RobolectricTestRunner.class)
public class LoginUtilsTest {
  private Backend backend;

  @Before
  public void startBackend() throws Exception {
    backend = AppHost.startBackend("stubs/seed.json");
  }

  @After
  public void stopBackend() {
    AppHost.stopBackend(backend);
  }

  static void await(Callable<Boolean> condition) throws Exception {
    AppHost.idleUntil(condition, 5000);
  }

  /** Starts the app, opens the sign-in page from the main screen's entry, types account and password and sends. */
  private static MainActivity submit(String account, String password) throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.findViewById(R.id.left_btn).performClick();
    // Waits for the view named accountEditText and returns the page holding the fields.
    View page = AppHost.awaitView(main, "accountEditText");
    ((EditText) page.findViewById(R.id.accountEditText)).setText(account);
    ((EditText) page.findViewById(R.id.passwordEditText)).setText(password);
    page.findViewById(R.id.submitTextView).performClick();
    return main;
  }

  @Test
  public void signInStoresTheUserBroadcastsAndTheSideMenuShowsIt() throws Exception {
    MainActivity main = submit("lina", "lina123");
    PreferenceHelper prefs = PreferenceHelper.getInstance(main);
    // The test treats mobileNum as the value stored last and checks the others only after it
    // appears.
    await(() -> prefs.getString("mobileNum") != null);
    assertEquals(10001, prefs.getInt(LoginUtils.KEY_LOGIN_USERID));
    assertEquals("莉娜", User.getUserInfo(main).UserName);
    assertNotNull(prefs.getString(CookieHelper.ASSISTANT_COOKIE));
    assertEquals("13800000001", prefs.getString("mobileNum")); // asked for with that session
    // Any broadcast so far with the login-status action passes.
    assertTrue(shadowOf(main.getApplication()).getBroadcastIntents().stream()
        .anyMatch(intent -> "com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED".equals(intent.getAction())));
    // Reopens the side menu so its nickname field can be read.
    main.findViewById(R.id.left_btn).performClick();
    assertEquals("莉娜", ((TextView) main.findViewById(R.id.nick_name)).getText().toString());
  }

  @Test
  public void aWrongPasswordShowsTheServersMessage() throws Exception {
    MainActivity main = submit("lina", "lina321");
    await(() -> ShadowToast.showedToast("账号或密码错误"));
    assertTrue(ShadowToast.showedToast("账号或密码错误"));
    assertFalse(LoginUtils.isLogin(main));
  }

  @Test
  public void aRefusalWithNoDataShowsItsMessageOnce() throws Exception {
    // The sign-in route now answers return_code -1 with a message and no data.
    backend.route("/authen/staticLogin.json", call -> Map.of("return_code", -1, "return_message", "服务维护中"));
    submit("lina", "lina123");
    await(() -> ShadowToast.showedToast("服务维护中"));
    // Runs what is still pending so that a second toast would be counted.
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, ShadowToast.shownToastCount());
  }

  @Test
  public void anEmptyFieldIsRefusedBeforeAnyRequest() throws Exception {
    MainActivity main = submit("lina", "");
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    // The loading fragment is absent, so no request went out.
    assertNull(main.getSupportFragmentManager().findFragmentByTag("loading_fragment")); // no request went out
  }

  @Test
  public void withTheNetworkOffTheSignInSaysSo() throws Exception {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // A null active network makes the device report no network; the backend is also stopped, so no
    // request could succeed either way.
    shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    backend.stop();
    submit("lina", "lina123");
    await(() -> ShadowToast.showedToast("无可用网络。"));
    assertTrue(ShadowToast.showedToast("无可用网络。"));
    assertFalse(LoginUtils.isLogin(main));
  }

  @Test
  public void signOutFromTheSettingsClearsTheUserAndBroadcasts() throws Exception {
    MainActivity main = AppHost.signIn("lina", "lina123");
    main.findViewById(R.id.left_btn).performClick(); // opens the side menu
    main.findViewById(R.id.rel_setting).performClick();
    SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
        shadowOf(main).getNextStartedActivity()).setup().get();
    // Clears earlier broadcasts, so index 0 below is the one sent by sign-out.
    shadowOf(main.getApplication()).clearBroadcastIntents();
    settings.findViewById(R.id.login_status_action_tv).performClick();
    await(() -> !LoginUtils.isLogin(main));
    assertNull(User.getUserInfo(main));
    assertEquals("", PreferenceHelper.getInstance(main).getStringOrDefault(CookieHelper.ASSISTANT_COOKIE, ""));
    assertEquals("", SharedPreferencesUtil.getSharedPreferencesValue(main, "autoLoginSessionKey", null));
    assertEquals("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED",
        shadowOf(main.getApplication()).getBroadcastIntents().get(0).getAction());
    // Signing out starts the main screen again.
    assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
  }
}
