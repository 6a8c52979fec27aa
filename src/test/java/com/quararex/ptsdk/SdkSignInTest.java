/*
 * Runs the account SDK's sign-in flows through the app's main screen under Robolectric, against a
 * stub backend seeded from a JSON file. open reaches the sign-in page, check submits credentials
 * and returns the page of the extra check the seeded account triggers, and submitAndAwaitUser
 * submits that page and waits until the app records the login. Tests also swap backend routes to
 * capture requests, and read the backend's seeded lists to learn values such as the current check
 * code. All waiting goes through AppHost.idleUntil with a 5-second limit.
 */
package com.quararex.ptsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import backend.Backend;

import com.belvatro.wain.LEGA.MainActivity;
import com.quararex.dna.R;
import com.quararex.dna.model.User;
import com.quararex.dna.prefs.PreferenceHelper;
import com.quararex.dna.utils.LoginUtils;
import com.quararex.ptsdk.api.GHPSDKApi;
import com.quararex.ptsdk.service.ServiceApi;
import com.quararex.ptsdk.thirdlogin.ThirdAuthActivity;
import com.quararex.ptsdk.thirdlogin.WXLoginActivity;

import host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.Callable;

/** The account SDK as the app starts and calls it: set-up, the further checks, third-party, ticket and auto login. */
@RunWith(RobolectricTestRunner.class)
public class SdkSignInTest {
  /**
   * Started fresh before and stopped after every test.
   */
  private Backend backend;
  /**
   * Set by open or directly by a test; the helpers read login state and the started intents
   * through it.
   */
  private MainActivity main;

  @Before
  public void startBackend() throws Exception {
    backend = AppHost.startBackend("stubs/seed.json");
  }

  @After
  public void stopBackend() {
    AppHost.stopBackend(backend);
  }

  static void await(Callable<Boolean> condition) throws Exception {
    // Idles until the condition holds, giving up after 5000 ms.
    AppHost.idleUntil(condition, 5000);
  }

  /** Starts the app and opens the sign-in page from the main screen's sign-in entry. */
  private View open() throws Exception {
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The left button opens the sign-in page; awaitView then finds the view whose id has the given
    // name.
    main.findViewById(R.id.left_btn).performClick();
    return AppHost.awaitView(main, "accountEditText");
  }

  /** Types account and password, sends them, and returns the page of the check the server asks for. */
  private View check(String account, String password, String idOfCheck) throws Exception {
    View page = open();
    type(page, R.id.accountEditText, account);
    type(page, R.id.passwordEditText, password);
    page.findViewById(R.id.submitTextView).performClick();
    // The id name of the awaited view tells which check page the server asked for.
    return AppHost.awaitView(main, idOfCheck);
  }

  private static void type(View page, int id, String text) {
    ((EditText) page.findViewById(id)).setText(text);
  }

  private String text(View page, int id) {
    return ((TextView) page.findViewById(id)).getText().toString();
  }

  private void submitAndAwaitUser(View page, String nickname) throws Exception {
    page.findViewById(R.id.submitTextView).performClick();
    // Login counts as done once LoginUtils reports it for the app; the stored nickname then shows
    // which account signed in.
    await(() -> LoginUtils.isLogin(main));
    assertEquals(nickname, User.getUserInfo(main).UserName);
  }

  @Test
  public void theAppsStartSetsTheSdkUp() throws Exception {
    // Clearing the SDK's state makes the activity start below run its set-up again.
    ServiceApi.destroy(); // as in a new process
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals("woa_appid_placeholder", ServiceApi.getAppId());
    // The set-up failure toast must not have been shown.
    assertFalse(ShadowToast.showedToast("初始化失败！"));
  }

  @Test
  public void theLoadingDialogShowsWhileTheServerAnswers() throws Exception {
    View page = open();
    type(page, R.id.accountEditText, "lina");
    type(page, R.id.passwordEditText, "lina123");
    page.findViewById(R.id.submitTextView).performClick();
    // the dialog's commit was posted before the server's answer can be
    while (main.getSupportFragmentManager().findFragmentByTag("loading_fragment") == null) {
      // Running one task at a time catches the loading dialog before the answer is handled; a full
      // idle could finish the login and remove the dialog before it is seen.
      shadowOf(Looper.getMainLooper()).runOneTask();
    }
    // Not being logged in yet shows the dialog was seen while the request was still open.
    assertFalse(LoginUtils.isLogin(main));
    await(() -> LoginUtils.isLogin(main));
    shadowOf(Looper.getMainLooper()).idle();
    // After the answer the dialog fragment is removed.
    assertEquals(null, main.getSupportFragmentManager().findFragmentByTag("loading_fragment"));
  }

  @Test
  public void thePasswordIsPostedInTheBodyNotInTheUrl() throws Exception {
    Backend.Route staticLogin = backend.routeOf("/authen/staticLogin.json");
    Backend.Call[] sent = new Backend.Call[1];
    // The wrapper records the call, then lets the original route answer; the one-slot array is
    // used because a lambda can only capture effectively final locals.
    backend.route("/authen/staticLogin.json", call -> staticLogin.answer(sent[0] = call));
    main = AppHost.signIn("lina", "lina123");
    assertEquals("POST", sent[0].method);
    // The password travels only as the form body of a POST.
    assertEquals("password=lina123", new String(sent[0].body, "UTF-8"));
  }

  @Test
  public void theBackKeyCancelsTheSignInOnce() throws Exception {
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // A one-slot array counts the callbacks, since the lambda cannot assign a local.
    int[] cancels = new int[1];
    GHPSDKApi.login(main, "", (error, message, data) -> cancels[0]++);
    View account = AppHost.awaitView(main, "accountEditText").findViewById(R.id.accountEditText);
    // A full back-key press, down then up, must fire the cancel callback exactly once.
    account.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    account.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    assertEquals(1, cancels[0]);
  }

  private String code() {
    // The first entry of the server's checkCodes list is the code currently being shown.
    return backend.list("checkCodes").get(0).getAsJsonObject().get("code").getAsString();
  }

  @Test
  public void pictureCheckCodeWithItsRefresh() throws Exception {
    View page = check("tuyan", "tuyan123", "vcodeEditText");
    ImageView picture = (ImageView) page.findViewById(R.id.imageVcode);
    // The picture loads in a separate request, so the test waits for its drawable.
    await(() -> picture.getDrawable() != null);
    String first = code();
    page.findViewById(R.id.imageFresh).performClick();
    // A refresh makes the server issue a new code, so the first one is stale.
    await(() -> !code().equals(first));
    // Sending the stale code must fail and leave the user signed out.
    type(page, R.id.vcodeEditText, first);
    page.findViewById(R.id.submitTextView).performClick();
    await(() -> ShadowToast.showedToast("验证码错误"));
    assertFalse(LoginUtils.isLogin(main));
    // The current code, lowercased, is accepted.
    type(page, R.id.vcodeEditText, code().toLowerCase());
    submitAndAwaitUser(page, "图验");
  }

  @Test
  public void challengeKey() throws Exception {
    View page = check("mibao", "mibao123", "secretEditText");
    // The prompt shows the challenge number the answer belongs to.
    assertTrue(text(page, R.id.promptTextView).contains("5027"));
    type(page, R.id.secretEditText, "861234");
    submitAndAwaitUser(page, "密宝");
  }

  @Test
  public void sixDigitSecretKey() throws Exception {
    View page = check("liuwei", "liuwei123", "oneEditText");
    // Four fields ask for chosen positions of the six-digit secret; the first label is position 1
    // and the fourth is position 6.
    assertEquals("第1位", text(page, R.id.oneTextView));
    assertEquals("第6位", text(page, R.id.fourTextView));
    type(page, R.id.oneEditText, "4"); // the secret is 428193
    type(page, R.id.twoEditText, "8");
    type(page, R.id.threeEditText, "1");
    type(page, R.id.fourEditText, "3");
    submitAndAwaitUser(page, "六位");
  }

  @Test
  public void securityCard() throws Exception {
    View page = check("mika", "mika123", "oneEditText");
    // The second field's label names the card coordinate to answer.
    assertEquals("坐标 C3", text(page, R.id.twoTextView));
    type(page, R.id.oneEditText, "482");
    type(page, R.id.twoEditText, "107");
    type(page, R.id.threeEditText, "663");
    submitAndAwaitUser(page, "密卡");
  }

  @Test
  public void realNameData() throws Exception {
    View page = check("shiming", "shiming123", "nameEditText");
    type(page, R.id.nameEditText, "王实名");
    type(page, R.id.codeEditText, "11010519491231002X");
    type(page, R.id.mailEditText, "shiming@mail.example");
    submitAndAwaitUser(page, "实名");
    assertEquals("王实名", backend.list("accounts").get(6).getAsJsonObject().get("realName").getAsString()); // shiming
  }

  /** Opens the third-party page from the sign-in page, with the given companies' apps installed. */
  private View thirdPage(String... packages) throws Exception {
    // Registering each package through the shadow package manager makes the SDK see that app as
    // installed.
    for (String name : packages) {
      PackageInfo info = new PackageInfo();
      info.packageName = name;
      shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
    open().findViewById(R.id.third_login).performClick();
    return AppHost.awaitView(main, "third_login_layout");
  }

  /** The company's button on the third-party page, known by its picture. */
  private static View company(View page, int picture) {
    // Buttons are searched in both rows of the third-party page.
    for (int row : new int[] {R.id.third_login_layout, R.id.third_login_layout_sec}) {
      ViewGroup group = (ViewGroup) page.findViewById(row);
      for (int i = 0; i < group.getChildCount(); i++) {
        View child = group.getChildAt(i);
        if (child instanceof ImageView
            && shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId() == picture) {
          return child;
        }
      }
    }
    // No match gives null, so a click on the result fails when the company button is absent.
    return null;
  }

  private ThirdAuthActivity signInWith(View page, int picture) throws Exception {
    company(page, picture).performClick();
    // The company button starts the SDK's auth activity, which is then built from that intent.
    Intent auth = shadowOf(main).getNextStartedActivity();
    assertEquals(ThirdAuthActivity.class.getName(), auth.getComponent().getClassName());
    return Robolectric.buildActivity(ThirdAuthActivity.class, auth).setup().get();
  }

  @Test
  public void weChatSignIn() throws Exception {
    View page = thirdPage("com.tencent.mm");
    ThirdAuthActivity auth = signInWith(page, R.drawable.ptsdk_weixin);
    assertNotNull(auth.getSupportFragmentManager().findFragmentByTag("loading_fragment")); // WeiXinNotifyFragment
    // Starting the answer activity hands the third-party result back to the app.
    Robolectric.buildActivity(WXLoginActivity.class).setup(); // WeChat hands its answer to the app
    await(() -> LoginUtils.isLogin(main));
    assertEquals("三方", User.getUserInfo(main).UserName);
  }

  @Test
  public void weiboSignIn() throws Exception {
    signInWith(thirdPage("com.sina.weibo"), R.drawable.ptsdk_weibo);
    await(() -> LoginUtils.isLogin(main));
    assertEquals("三方", User.getUserInfo(main).UserName);
  }

  @Test
  public void qqSignIn() throws Exception {
    signInWith(thirdPage("com.tencent.mobileqq"), R.drawable.ptsdk_qq);
    await(() -> LoginUtils.isLogin(main));
    assertEquals("三方", User.getUserInfo(main).UserName);
  }

  @Test
  public void gameplusSignInNeedsNoApp() throws Exception {
    // No package is installed, and the button is still present.
    signInWith(thirdPage(), R.drawable.ptsdk_gameplus);
    await(() -> LoginUtils.isLogin(main));
    assertEquals("三方", User.getUserInfo(main).UserName);
  }

  @Test
  public void getTicketThenTicketLoginOnce() throws Exception {
    main = AppHost.signIn("lina", "lina123");
    // Slot 0 holds the getTicket answer and slot 1 the first ticketLogin answer.
    Map<?, ?>[] answers = new Map<?, ?>[2];
    GHPSDKApi.getTicket(main, "", (error, message, data) -> answers[0] = data);
    await(() -> answers[0] != null);
    String ticket = (String) answers[0].get("ticket");
    GHPSDKApi.ticketLogin(main, ticket, "", (error, message, data) -> answers[1] = data);
    await(() -> answers[1] != null);
    // Signing in with the ticket yields the account's id.
    assertEquals("10001", answers[1].get("sndaId"));
    int[] again = new int[1];
    GHPSDKApi.ticketLogin(main, ticket, "", (error, message, data) -> again[0] = error);
    // The second use of the same ticket comes back with a non-zero error code.
    await(() -> again[0] != 0);
    assertEquals(-10515004, again[0]); // a ticket is good once
  }

  @Test
  public void autoLoginAtTheNextStart() throws Exception {
    AppHost.signIn("lina", "lina123");
    // the app's own record of the user is gone at the next start; the SDK kept its auto-login key
    PreferenceHelper.getInstance(RuntimeEnvironment.getApplication()).putInt3(LoginUtils.KEY_LOGIN_USERID, 0);
    main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.findViewById(R.id.left_btn).performClick();
    await(() -> LoginUtils.isLogin(main)); // without the sign-in page: nothing was typed
    // Auto-login writes the account's user id back into the app's preferences.
    assertEquals(10001, PreferenceHelper.getInstance(main).getInt(LoginUtils.KEY_LOGIN_USERID));
  }
}
