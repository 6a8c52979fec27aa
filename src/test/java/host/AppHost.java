package host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.AbsListView;
import android.widget.EditText;

import backend.Backend;

import com.belvatro.wain.LEGA.MainActivity;
import com.belvatro.wain.LEGA.NewsActivity3;
import com.belvatro.wain.LEGA.chat.dao.ChatDataTask;
import com.belvatro.wain.LEGA.chat.dao.GlobalChatListener;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.quararex.dna.net.RequestHelper;
import com.quararex.dna.prefs.PreferenceHelper;
import com.quararex.dna.utils.LoginUtils;
import com.quararex.http.RequestQueueManager;
import com.quararex.ptsdk.constants.ServerUrl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

/** The host's part: starts the backend stand-in and points the app's host settings at it. */
public final class AppHost {

  private AppHost() {
  }

  public static Backend startBackend(String seedFile) throws IOException {
    // Singletons are made anew on every start, before the server is created. pointAt alone keeps
    // the previous run's preferences, pages and request queue.
    freshSingletons();
    return pointAt(Backend.startWithSeedFile(seedFile));
  }

  /**
   * Ends a test's run: the requests still under way are cancelled, so that an answer that comes after the test (the
   * stand-in stops now) is not handed to the next test's app, then the stand-in stops.
   */
  public static void stopBackend(Backend backend) {
    RequestQueueManager.getRequestQueue().cancelAll(request -> true);
    backend.stop();
  }

  public static Backend pointAt(Backend backend) {
    String url = backend.url();
    RequestHelper.appHost = url;
    RequestHelper.gameHost = url;
    RequestHelper.serverHost = url;
    RequestHelper.testHost = url;
    RequestHelper.fallbackHost = url;
    RequestHelper.chatHost = url;
    RequestHelper.testChatHost = url;
    ServerUrl.DOMAIN = url + "/authen/";
    return backend;
  }

  /** The singletons that keep a run's pages and preferences: made anew before each test, as in a new process. */
  private static final String[] SINGLETONS = { "com.belvatro.wain.LEGA.fragment.SideMenuFragment",
      "com.belvatro.wain.LEGA.fragment.NewsCategoryFragment", "com.belvatro.wain.LEGA.fragment.NewsFragment2",
      "com.belvatro.wain.LEGA.fragment.GuideFragment", "com.belvatro.wain.LEGA.fragment.CalendarMainFragment",
      "com.belvatro.wain.LEGA.chat.ChatRoomFragment" };

  /**
   * Each test is a new run of the app, but singletons would keep the previous run's: the preferences (and with them
   * the previous run's signed-in user) and the main screen's pages (still added to the previous run's main screen).
   * They are made anew, as in a new process.
   */
  private static void freshSingletons() {
    try {
      Field preferences = PreferenceHelper.class.getDeclaredField("instance");
      preferences.setAccessible(true);
      // Replaced rather than nulled, because Robolectric gives each test a new application and the
      // helper is built on this test's one.
      preferences.set(null, new PreferenceHelper(RuntimeEnvironment.getApplication()));
      for (String name : SINGLETONS) {
        // Every listed class needs a static field named instance. A missing class or field ends in
        // the IllegalStateException below.
        Field instance = Class.forName(name).getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
      }
      // the chat poll's timer, the users' chat stores, and the request queue with its cookies
      if (GlobalChatListener.getInstance() != null) {
        // Stopped before the field is cleared, because after that this instance's timer can no
        // longer be reached from here.
        GlobalChatListener.getInstance().stopListening();
      }
      Field listener = GlobalChatListener.class.getDeclaredField("instance");
      listener.setAccessible(true);
      listener.set(null, null);
      Field stores = ChatDataTask.class.getDeclaredField("dbCache");
      stores.setAccessible(true);
      ((Map<?, ?>) stores.get(null)).clear();
      if (RequestQueueManager.getRequestQueue() != null) {
        // The old queue is stopped before its field is dropped, so it sends nothing more. init
        // then builds this run's queue.
        RequestQueueManager.getRequestQueue().stop();
      }
      Field queue = RequestQueueManager.class.getDeclaredField("requestQueue");
      queue.setAccessible(true);
      queue.set(null, null);
      RequestQueueManager.init(RuntimeEnvironment.getApplication());
      NewsActivity3.isActive = false;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Starts the app's main screen (which sets the account SDK up) and signs a seeded account in from its sign-in
   * entry (the title bar's left button); returns the main screen, signed in.
   */
  public static MainActivity signIn(String account, String password) throws InterruptedException {
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    main.findViewById(id(main, "left_btn")).performClick();
    typeSignIn(main, account, password);
    return main;
  }

  /** Signs a seeded account in from a screen of the app, through LoginUtils.ptLogin (the app's start has run). */
  public static void signIn(Activity activity, String account, String password) throws InterruptedException {
    LoginUtils.ptLogin(activity, null);
    typeSignIn(activity, account, password);
  }

  /**
   * Types the account and password into the SDK's sign-in page shown over the activity, sends them and waits until
   * the app server has signed the user in (LoginUtils.isLogin and its session cookie kept).
   */
  public static void typeSignIn(Activity activity, String account, String password) throws InterruptedException {
    // The sign-in page may sit in a window of its own, so its fields are looked up from the root
    // awaitView found, not from the activity.
    View page = awaitView(activity, "accountEditText");
    ((EditText) page.findViewById(id(activity, "accountEditText"))).setText(account);
    ((EditText) page.findViewById(id(activity, "passwordEditText"))).setText(password);
    page.findViewById(id(activity, "submitTextView")).performClick();
    PreferenceHelper prefs = PreferenceHelper.getInstance(activity);
    // Ends after 10 s, or once the user is signed in and the preference named as the session
    // cookie has a value. Each pass runs the posted work, then sleeps 20 ms so answers on other
    // threads can arrive.
    for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
        && !(LoginUtils.isLogin(activity) && prefs.getString(".CQYHGameAssistant") != null); Thread.sleep(20)) {
      shadowOf(Looper.getMainLooper()).idle();
    }
    // Only isLogin decides here, so a sign-in whose cookie was not stored in time still passes.
    if (!LoginUtils.isLogin(activity)) {
      throw new IllegalStateException("sign-in of " + account + " failed: " + ShadowToast.getTextOfLatestToast());
    }
  }

  /**
   * Runs the main looper until the condition holds or the time is up; tells whether it held. The condition is asked
   * once more only while it does not hold, so it may take what it finds (the next started activity, say).
   */
  public static boolean idleUntil(Callable<Boolean> condition, long millis) throws Exception {
    // The condition is asked before the clock. One that holds at once returns true without idling,
    // and after the last idle it is asked once more before false.
    for (long end = System.currentTimeMillis() + millis; !condition.call(); Thread.sleep(20)) {
      if (System.currentTimeMillis() > end) {
        return false;
      }
      shadowOf(Looper.getMainLooper()).idle();
    }
    return true;
  }

  /** Runs the main looper until the condition holds; fails the test when it does not within 8 s. */
  public static void await(Callable<Boolean> condition) throws Exception {
    assertTrue("timed out", idleUntil(condition, 8000));
  }

  /** The screen that the activity started last, created and shown; it must be of this class. */
  public static <T extends Activity> T open(Activity from, Class<T> cls) {
    Intent next = shadowOf(from).getNextStartedActivity();
    // getNextStartedActivity takes the intent off Robolectric's list. With no started activity, or
    // an intent without a component, this throws NullPointerException.
    assertEquals(cls.getName(), next.getComponent().getClassName());
    T activity = Robolectric.buildActivity(cls, next).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  /** A person scrolls the list to its end and stops. */
  public static void scrollToEnd(PullToRefreshAdapterViewBase<?> list) {
    AbsListView view = (AbsListView) list.getRefreshableView();
    int count = view.getAdapter().getCount();
    // Reports the last item as the one visible row: for 20 items, first visible 19, 1 visible, 20
    // in all. An empty adapter gives first visible -1.
    list.onScroll(view, count - 1, 1, count);
    list.onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** A person pulls the list down from its top and lets go. */
  public static void pullDown(View list) {
    long t = SystemClock.uptimeMillis();
    // All events share one time. The finger goes down at y 10, moves in steps of 20 from 30 to 610
    // (30 moves) and lifts at 610, a pull of 600 px.
    list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
    for (int y = 30; y <= 610; y += 20) {
      list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
    }
    list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 610, 0));
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Waits until a view with this id (a name of the app's R.id) shows; returns the newest window's root that has it. */
  public static View awaitView(Activity activity, String idName) throws InterruptedException {
    for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(20)) {
      shadowOf(Looper.getMainLooper()).idle();
      View found = null;
      for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
        View root = WindowManagerGlobal.getInstance().getRootView(name);
        View view = root.findViewById(id(activity, idName));
        // A later root overrides an earlier one, so the last root in the list that shows the view
        // is returned. isShown also needs every ancestor visible.
        found = view != null && view.isShown() ? root : found;
      }
      if (found != null) {
        return found;
      }
    }
    throw new IllegalStateException("no view " + idName + " shown");
  }

  private static int id(Activity activity, String name) {
    // getIdentifier gives 0 for a name the package has no id for.
    return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
  }
}
