/*
 * Tests the profile area under Robolectric against a backend seeded before each test: the profile
 * page in the square tab, profile details and avatar upload, personal settings, daily score
 * sign-in, the settings screen and phone binding. Tests sign in through AppHost, click the views a
 * person would use, and build each started activity from its recorded intent with open or next.
 * Outcomes are checked on screen and also in the backend's stored lists through account and find.
 * answered reads Volley's in-flight requests, so an edit can wait until the server's answers have
 * arrived.
 */
package com.belvatro.wain.LEGA.profile;

import static host.AppHost.await;
import static host.AppHost.pullDown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.belvatro.wain.LEGA.BaseWebViewActivity;
import com.belvatro.wain.LEGA.BindPhoneActivity;
import com.belvatro.wain.LEGA.MainActivity;
import com.belvatro.wain.LEGA.R;
import com.belvatro.wain.LEGA.dynamic.FriendListActivity;
import com.belvatro.wain.LEGA.fragment.SquareFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quararex.dna.model.User;
import com.quararex.dna.utils.LoginUtils;
import com.quararex.http.RequestQueueManager;

import host.AppHost;

import kankan.wheel.widget.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
  private Backend backend;

  @Before
  public void setUp() throws Exception {
    // Every account, profile and code that the tests read comes from this seed.
    backend = AppHost.startBackend("stubs/seed.json");
  }

  @After
  public void tearDown() throws Exception {
    AppHost.stopBackend(backend);
  }

  @Test
  public void profilePageShowsTheUserAndOpensItsEntries() throws Exception {
    // Returns a MainActivity that is already signed in.
    MainActivity main = AppHost.signIn("lina", "lina123");
    View page = openProfile(main).getView();
    // The score line is the sign that the page has its data; the nickname and visibility are
    // checked only after it appears.
    await(() -> text(page, R.id.score_tv).equals("积分: 0"));
    assertEquals("莉娜", text(page, R.id.nickname_tv));
    assertEquals(View.GONE, page.findViewById(R.id.no_login_rl).getVisibility());

    page.findViewById(R.id.my_fans_rl).performClick();
    // Both entries open FriendListActivity and are told apart only by the from extra, 2 for one
    // and 3 for the other.
    assertEquals(2, next(main, FriendListActivity.class).getIntExtra("from", 0));
    page.findViewById(R.id.my_focus_rl).performClick();
    assertEquals(3, next(main, FriendListActivity.class).getIntExtra("from", 0));
    // The signed-in header opens the details screen.
    page.findViewById(R.id.has_login_rl).performClick();
    next(main, ProfileDetailActivity.class);
    page.findViewById(R.id.settings_rl).performClick();
    next(main, SettingActivity.class);
  }

  @Test
  public void signedOutProfileAsksToSignIn() throws Exception {
    // Built with no sign-in, so the page shows its signed-out state.
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    View page = openProfile(main).getView();
    assertEquals(View.VISIBLE, page.findViewById(R.id.no_login_rl).getVisibility());
    assertEquals(View.GONE, page.findViewById(R.id.has_login_rl).getVisibility());

    page.findViewById(R.id.my_score_rl).performClick(); // an entry asks to sign in first
    AppHost.typeSignIn(main, "zhou", "zhou123");
    // The same page object switches to its signed-in state without being opened again.
    await(() -> page.findViewById(R.id.has_login_rl).getVisibility() == View.VISIBLE);
    assertEquals("周游", text(page, R.id.nickname_tv));
  }

  @Test
  public void profileDetailShowsTheUserAndUploadsAnAvatar() throws Exception {
    MainActivity main = AppHost.signIn("lina", "lina123");
    main.findViewById(R.id.rel_my_info).performClick(); // the side menu's entry
    ProfileDetailActivity detail = open(main, ProfileDetailActivity.class);
    // The phone number appearing is the sign that the details have loaded.
    await(() -> text(detail, R.id.phone_tv).equals("13800000001"));
    assertEquals("莉娜", text(detail, R.id.username_tv));
    assertEquals("0", text(detail, R.id.score_tv));

    detail.findViewById(R.id.phone_rl).performClick();
    // The current number is passed to the bind screen as an extra.
    assertEquals("13800000001", next(detail, BindPhoneActivity.class).getStringExtra("phone"));

    detail.findViewById(R.id.avatar_rl).performClick(); // opens the settings with the avatar picker
    PersonalSettingActivity edit = open(detail, PersonalSettingActivity.class);
    // Moves the looper clock forward 300 ms so that delayed posts run, not only the ones already
    // due, before the popup is read.
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    ListView chooser = (ListView) popup().findViewById(R.id.base_lv);
    // Clicks item 1 with a freshly built row as its view.
    chooser.performItemClick(chooser.getAdapter().getView(1, null, chooser), 1, 1); // 从相册选择
    // A real 120x120 JPEG at quality 90 in the cache directory, so the returned URI points to a
    // readable picture.
    File picture = new File(edit.getCacheDir(), "picked.jpg");
    try (FileOutputStream out = new FileOutputStream(picture)) {
      Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
    }
    Intent picked = new Intent().setData(Uri.fromFile(picture));
    // Two start-for-result requests are answered in turn with the same file URI: first the one
    // from the picker choice, then the one the activity starts after receiving it.
    shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
    shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
    await(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
    String avatar = account("lina").get("avatar").getAsString();
    // The stored avatar URL lies under the backend's file path and includes the user id 10001.
    assertTrue(avatar.startsWith(backend.url() + "/Community/Files/head10001"));
    // The locally kept user info picks up the same URL.
    assertEquals(avatar, User.getUserInfo(edit).HeadImage);
  }

  @Test
  public void personalSettingsSaveAndShowOnTheProfile() throws Exception {
    MainActivity main = AppHost.signIn("lina", "lina123");
    // Opened before editing so this page can be checked again after the save.
    View page = openProfile(main).getView();
    main.findViewById(R.id.rel_my_info).performClick();
    ProfileDetailActivity detail = open(main, ProfileDetailActivity.class);
    detail.findViewById(R.id.username_rl).performClick();
    PersonalSettingActivity edit = open(detail, PersonalSettingActivity.class);
    // the screen shows the kept data at once and the server's when it answers: edited after that answer
    await(() -> edit.provinceNames != null && "1995-06-18".equals(edit.birthdayText.getText().toString())
        && answered());
    // The province shows the value kept on the server before any edit is made.
    assertEquals("上海", edit.provinceText.getText().toString());

    edit.nickNameEdit.setText("娜娜");
    edit.sexText.performClick();
    pick(R.id.address_picker, 2); // 保密 -> 女
    edit.birthdayText.performClick();
    // Turns the year wheel one step back, which makes 1995-06-18 into 1994-06-18, as asserted
    // below.
    pick(R.id.year, -1);
    edit.provinceText.performClick();
    // Opening the province picker loads its list behind a loading dialog, so the pick waits for
    // the dialog to close.
    await(() -> !edit.loadingDialog.isShowing());
    pick(R.id.address_picker, 1); // 上海 -> 广东
    edit.cityText.performClick();
    await(() -> !edit.loadingDialog.isShowing());
    pick(R.id.address_picker, 1); // 广州 -> 深圳
    // Saves; the screen finishes once the server has accepted.
    edit.actionBarRightText.performClick();
    await(edit::isFinishing);

    assertEquals("娜娜", account("lina").get("nickname").getAsString());
    JsonObject kept = find("profiles", 10001);
    // All four fields are checked in one string. The GenderCode of 2 matches the 女 shown on the
    // details screen.
    assertEquals("1994-06-18 2 广东 深圳", kept.get("Birthday").getAsString() + " " + kept.get("GenderCode")
        + " " + kept.get("Province").getAsString() + " " + kept.get("City").getAsString());
    // Returns a result to the details screen, as the closing edit screen would, so that it shows
    // the saved values.
    shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
    assertEquals("娜娜 女 1994-06-18 广东 深圳", text(detail, R.id.username_tv) + " " + text(detail, R.id.sex_tv)
        + " " + text(detail, R.id.birthday_tv) + " " + text(detail, R.id.province_tv) + " " + text(detail, R.id.city_tv));
    // The profile page in the main screen shows the new nickname as well.
    assertEquals("娜娜", text(page, R.id.nickname_tv));
  }

  @Test
  public void savingATakenOrEmptyNicknameFails() throws Exception {
    MainActivity main = AppHost.signIn("lina", "lina123");
    // Built directly with no navigation, since only saving is under test.
    PersonalSettingActivity edit = Robolectric.buildActivity(PersonalSettingActivity.class,
        new Intent(main, PersonalSettingActivity.class)).setup().get();
    // Level 12 coming back is the sign that the server's user info has arrived before the name is
    // changed.
    await(() -> edit.userInfo != null && edit.userInfo.Level == 12);
    // The nickname of the other seeded account, which the server refuses.
    edit.nickNameEdit.setText("周游");
    edit.actionBarRightText.performClick();
    await(() -> "该昵称已被使用".equals(ShadowToast.getTextOfLatestToast()));
    edit.nickNameEdit.setText(" ");
    edit.actionBarRightText.performClick();
    // Checked with no wait: a blank name is refused by the screen itself, before any request.
    assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
    assertFalse(edit.isFinishing());
    // Neither attempt changed the stored nickname.
    assertEquals("莉娜", account("lina").get("nickname").getAsString());
  }

  @Test
  public void scoreSignsInOncePerDay() throws Exception {
    MainActivity main = AppHost.signIn("lina", "lina123");
    View page = openProfile(main).getView();
    page.findViewById(R.id.my_score_rl).performClick();
    PersonalScoreActivity score = open(main, PersonalScoreActivity.class);
    await(() -> !score.loadingDialog.isShowing());
    // The starting score is 0 with no days in a row.
    assertEquals("0 已连续签到0天", text(score, R.id.score_value_tv) + " " + text(score, R.id.sign_days_tv));

    score.findViewById(R.id.sign_btn).performClick();
    // Signing in adds 5 to the score, taking it from 0 to 5.
    await(() -> text(score, R.id.score_value_tv).equals("5"));
    assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
    assertEquals("已连续签到1天", text(score, R.id.sign_days_tv));
    // The last sign-in date is today, formatted in the default time zone.
    assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), text(score, R.id.last_sign_tv));

    score.findViewById(R.id.sign_btn).performClick(); // already signed in today
    await(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("5", text(score, R.id.score_value_tv));
    // The server stored the score once, so the second click added nothing.
    assertEquals(5, find("signs", 10001).get("CurrentScore").getAsInt());

    // A pull-down on the profile page's scroll view reloads it with the new score.
    pullDown(page.findViewById(R.id.pulltorefresh_sv)); // on the profile page
    await(() -> text(page, R.id.score_tv).equals("积分: 5"));
  }

  @Test
  public void settingsClearCacheCheckUpdateOpenPagesAndSignOut() throws Exception {
    MainActivity main = AppHost.signIn("lina", "lina123");
    openProfile(main).getView().findViewById(R.id.settings_rl).performClick();
    SettingActivity settings = open(main, SettingActivity.class);
    assertEquals("LEGA1.0", text(settings, R.id.txt_version));

    // A file placed in an img subfolder of the cache directory, so the clearing can be seen to
    // remove it.
    File cached = new File(settings.getCacheDir(), "img/cached.jpg");
    cached.getParentFile().mkdirs();
    assertTrue(cached.createNewFile());
    // Clearing completes inside the click, so the file's absence is asserted with no wait.
    settings.findViewById(R.id.clean_rl).performClick();
    assertFalse(cached.exists());
    assertEquals("清除成功", ShadowToast.getTextOfLatestToast());

    settings.findViewById(R.id.update_rl).performClick();
    assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

    settings.findViewById(R.id.about_us_rl).performClick();
    // The about page is opened for real so that its WebView's loaded URL can be checked; for the
    // score rule, only the intent extra is checked.
    BaseWebViewActivity about = open(settings, BaseWebViewActivity.class);
    assertEquals(backend.url() + "/web/CQYH/AboutUs", shadowOf((android.webkit.WebView) about.findViewById(R.id.wv_content)).getLastLoadedUrl());
    settings.findViewById(R.id.score_rule_rl).performClick();
    assertEquals(backend.url() + "/web/CQYH/ScoreRule", next(settings, BaseWebViewActivity.class)
        .getStringExtra("web_url"));

    // Signing out finishes the settings screen, leaves the app signed out and starts MainActivity.
    settings.findViewById(R.id.login_status_action_tv).performClick();
    await(settings::isFinishing);
    assertFalse(LoginUtils.isLogin(settings));
    next(settings, MainActivity.class);
  }

  @Test
  public void bindPhoneSendsACodeAndBindsOnlyWithIt() throws Exception {
    MainActivity main = AppHost.signIn("zhou", "zhou123");
    main.findViewById(R.id.rel_my_info).performClick();
    ProfileDetailActivity detail = open(main, ProfileDetailActivity.class);
    assertEquals("男 2", text(detail, R.id.sex_tv) + " " + text(detail, R.id.fans_count_tv)); // the seed's, as signed in
    detail.findViewById(R.id.phone_rl).performClick();
    BindPhoneActivity bind = open(detail, BindPhoneActivity.class);
    ((TextView) bind.findViewById(R.id.edt_phone)).setText("13912345678");
    // The number is valid, so a code is sent and the button starts counting down.
    bind.findViewById(R.id.btn_get_identifying_code).performClick();
    await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
    // The countdown starts at 59 seconds right after sending, and advancing the clock by one
    // second shows 58.
    assertEquals("59秒", text(bind, R.id.btn_get_identifying_code)); // counting down before another send
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    assertEquals("58秒", text(bind, R.id.btn_get_identifying_code));
    // The code the server issued, read from its store.
    String code = backend.list("mobileCodes").get(0).getAsJsonObject().get("code").getAsString();

    ((TextView) bind.findViewById(R.id.edt_identifying_code)).setText(code.equals("000000") ? "111111" : "000000");
    // The code typed is 111111 when the real one is 000000, and 000000 otherwise, so it is always
    // wrong.
    bind.findViewById(R.id.btn_bind).performClick();
    await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
    // A wrong code leaves the account with no mobile field.
    assertFalse(account("zhou").has("mobile"));

    ((TextView) bind.findViewById(R.id.edt_identifying_code)).setText(code);
    bind.findViewById(R.id.btn_bind).performClick();
    await(bind::isFinishing);
    assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
    assertEquals("13912345678", account("zhou").get("mobile").getAsString());
    // Hands the details screen the bind screen's result, after which it shows the new number.
    shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
    await(() -> text(detail, R.id.phone_tv).equals("13912345678"));
  }

  @Test
  public void bindPhoneRefusesEmptyAndMalformedNumbers() throws Exception {
    MainActivity main = AppHost.signIn("zhou", "zhou123");
    BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class,
        new Intent(main, BindPhoneActivity.class)).setup().get();
    // With no number typed, an inline error is shown instead of a toast.
    bind.findViewById(R.id.btn_get_identifying_code).performClick();
    assertEquals("请输入手机号", text(bind, R.id.txt_error));

    ((TextView) bind.findViewById(R.id.edt_phone)).setText("12345");
    bind.findViewById(R.id.btn_get_identifying_code).performClick();
    await(() -> "手机号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));
    // A bad number gets a toast, and the button keeps its label because no countdown starts.
    assertEquals("获取验证码", text(bind, R.id.btn_get_identifying_code));
    ((TextView) bind.findViewById(R.id.edt_identifying_code)).setText("123456");
    bind.findViewById(R.id.btn_bind).performClick();
    // Binding with a code but a bad number is refused on the screen.
    assertEquals("请输入正确手机号", text(bind, R.id.txt_error));
    // None of the attempts reached the server's code store.
    assertEquals(0, backend.list("mobileCodes").size());
  }

  /** Whether the app has had the stand-in's answers to all its requests (Volley's queue holds none for it). */
  private boolean answered() {
    try {
      // Volley's private set of the requests it is handling, read through reflection.
      Field requests = RequestQueue.class.getDeclaredField("mCurrentRequests");
      requests.setAccessible(true);
      Set<?> pending = (Set<?>) requests.get(RequestQueueManager.getRequestQueue());
      // Volley locks this set when it adds and finishes requests, so the loop takes the same lock
      // to read it while network threads change it.
      synchronized (pending) {
        for (Object request : pending) {
          // Only requests aimed at the test backend are counted.
          if (((Request<?>) request).getUrl().startsWith(backend.url())) {
            return false;
          }
        }
        return true;
      }
    } catch (ReflectiveOperationException e) {
      // A reflection failure fails the test at once instead of leaving the caller to wait out its
      // time limit.
      throw new AssertionError(e);
    }
  }

  /** The square tab's page "我的", as a person opens it from the bottom bar and the page tabs. */
  private static ProfileMainFragment openProfile(MainActivity main) {
    // Opens the square tab from the bottom bar; each step is drained so the views and fragments it
    // creates exist before the next one.
    main.findViewById(R.id.tab_square_rb).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    ((ViewPager) main.findViewById(R.id.square_view_vp)).setCurrentItem(3);
    shadowOf(Looper.getMainLooper()).idle();
    // The profile page is a child fragment of SquareFragment, so each SquareFragment's child
    // manager is searched; other fragments contribute an empty list.
    for (Fragment square : main.getSupportFragmentManager().getFragments()) {
      for (Fragment page : square instanceof SquareFragment ? square.getChildFragmentManager().getFragments()
          : new java.util.ArrayList<Fragment>()) {
        if (page instanceof ProfileMainFragment) {
          return (ProfileMainFragment) page;
        }
      }
    }
    throw new AssertionError("no profile page");
  }

  /** The intent of the activity that the parent started. */
  private static Intent next(Activity parent, Class<? extends Activity> expected) {
    // Takes the next recorded start and checks its class. Each call uses up one recorded start.
    Intent intent = shadowOf(parent).getNextStartedActivity();
    assertEquals(expected.getName(), intent.getComponent().getClassName());
    return intent;
  }

  /** Starts the activity that the parent asked for, with the parent's intent. */
  private static <T extends Activity> T open(Activity parent, Class<T> expected) {
    T activity = Robolectric.buildActivity(expected, next(parent, expected)).setup().get();
    // Drained after setup so that work the new screen posts at start has run.
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  private static View popup() {
    // The content of the popup most recently shown anywhere in the app; the pickers and the avatar
    // chooser appear this way.
    return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
  }

  /** Turns a wheel of the picker shown by so many items and confirms. */
  private static void pick(int wheel, int items) {
    ((WheelView) popup().findViewById(wheel)).b(items, 0);
    // The confirm button applies the wheel's new value.
    popup().findViewById(R.id.finish_bottom).performClick();
  }

  private JsonObject account(String name) {
    for (JsonElement account : backend.list("accounts")) {
      // Matches on the account's login name; an unknown name fails the test with that name.
      if (account.getAsJsonObject().get("account").getAsString().equals(name)) {
        return account.getAsJsonObject();
      }
    }
    throw new AssertionError(name);
  }

  private JsonObject find(String list, int userId) {
    for (JsonElement item : backend.list(list)) {
      // Matches on the numeric UserId field; a missing entry fails the test, naming the list and
      // the id.
      if (item.getAsJsonObject().get("UserId").getAsInt() == userId) {
        return item.getAsJsonObject();
      }
    }
    throw new AssertionError(list + " " + userId);
  }

  private static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  private static String text(Activity activity, int id) {
    // Searches the activity's whole window through its decor view.
    return text(activity.getWindow().getDecorView(), id);
  }
}
